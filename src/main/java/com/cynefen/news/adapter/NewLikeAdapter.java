/*
 * Shows "like" notifications, one row per NewLikeBean. Each row shows the liker's nickname and
 * round avatar, an optional video cover, a time shifted into the local zone and the like text.
 * Tapping the content area opens the liked video's detail screen from the my-messages entrance.
 * setDatas swaps in a new list and redraws every row.
 */
package com.cynefen.news.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynefen.common.utils.DateUtils;
import com.cynefen.common.utils.UIUtils;
import com.cynefen.news.R;
import com.cynefen.news.netsdk.model.NewLikeBean;
import com.cynefen.news.ui.ShortVideoDetailActivity;
import com.cynefen.utils.Constants;
import com.cynefen.utils.image.ImageLoader;

import java.util.List;
import java.util.TimeZone;

public class NewLikeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<NewLikeBean> messages;
    private Context context;


    public NewLikeAdapter(Context context,List<NewLikeBean> messages) {
        this.context = context;
        this.messages = messages;
    }

    public void setDatas(List<NewLikeBean> messages) {
        // Only the reference is swapped. Passing null is allowed, since getItemCount treats it as
        // empty.
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_system_message, parent, false);
        return new MessageHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        NewLikeBean item = messages.get(position);
        // The cast holds because onCreateViewHolder only ever creates MessageHolder.
        MessageHolder messageHolder = (MessageHolder) holder;

        // The listener is replaced on every bind, so a recycled holder always opens the item it
        // currently shows.
        messageHolder.rl_content.setOnClickListener(v -> ShortVideoDetailActivity
                .start(context, item.vid, item.trace_id, Constants.ENTRANCE_CODE_MY_MSG));
        //封面
        if(TextUtils.isEmpty(item.thumb)){
            // A null or empty thumb hides the cover. The other branch sets it back to VISIBLE
            // because a recycled holder may still have it GONE.
            messageHolder.iv_thumb.setVisibility(View.GONE);
        }else {
            messageHolder.iv_thumb.setVisibility(View.VISIBLE);
            ImageLoader.load(context,item.thumb,messageHolder.iv_thumb,
                    R.mipmap.system_thumb_default);
        }

        //名称
        messageHolder.tv_nick_name.setText(item.s_nickname);
        //头像
        ImageLoader.loadCircle(context,item.s_avatar, messageHolder.iv_avator);
        // Forces right-to-left text direction on the time, whatever direction the view would
        // inherit.
        messageHolder.tv_time.setTextDirection(View.TEXT_DIRECTION_RTL);
        // getOffset() includes daylight saving at the parsed time.
        TimeZone tz = TimeZone.getDefault();
        // The string is read as year-first and written out day-first. A value that does not match
        // the pattern goes to DateUtils, whose handling is its own.
        long parsed = DateUtils.stringToLong(item.created_time, "yyyy-MM-dd HH:mm");
        // Adds the zone's offset to the parsed millis before reformatting. In UTC+3 that is
        // 10,800,000 ms, so the value moves three hours later.
        messageHolder.tv_time.setText(DateUtils.longToString
                (parsed+tz.getOffset(parsed),"dd-MM-yyyy HH:mm"));
        // The like field is used as the row's message text.
        messageHolder.tv_message.setText(item.like);
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }


    /**
     * The holder is an inner class, so each holder keeps a reference to its adapter.
     */
    class MessageHolder extends RecyclerView.ViewHolder {

        private TextView tv_message;
        private TextView tv_time;
        private TextView tv_nick_name;

        public ImageView iv_thumb;
        public ImageView iv_avator;
        public RelativeLayout rl_content;

        public MessageHolder(View itemView) {
            super(itemView);
            rl_content = (RelativeLayout) itemView.findViewById(R.id.rl_content);
            tv_message = (TextView) itemView.findViewById(R.id.tv_message);
            tv_nick_name = (TextView) itemView.findViewById(R.id.tv_nick_name);
            iv_avator = (ImageView) itemView.findViewById(R.id.iv_avator);
            iv_thumb = (ImageView) itemView.findViewById(R.id.iv_thumb);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            // The font is set only on the time and message views. The nickname keeps the layout's
            // font.
            UIUtils.setTitleTypeFace(tv_time.getContext(), tv_time, "fonts/DroidSansArabic.ttf"
                    , Typeface.NORMAL);
            UIUtils.setTitleTypeFace(tv_message.getContext(), tv_message,
                    "fonts/DroidSansArabic.ttf", Typeface.NORMAL);
        }
    }
}
