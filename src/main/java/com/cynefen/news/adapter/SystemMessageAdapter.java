/*
 * Lists system messages, drawing every row with the one sender name and avatar given at
 * construction. Each row's tap behaviour comes from its url_type. A thumbnail appears only when
 * the message has one, and the creation time is shown as local "dd-MM-yyyy HH:mm" text. setDatas
 * swaps in a new list and addDatas prepends a batch; both redraw the whole list.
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
import com.cynefen.news.netsdk.model.MessageBean;
import com.cynefen.news.ui.WebActivity;
import com.cynefen.utils.image.ImageLoader;

import java.util.List;
import java.util.TimeZone;

public class SystemMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<MessageBean> messages;
    private String avatorUrl;
    private String nickName;
    public SystemMessageAdapter(Context context,List<MessageBean> messages,String avatorUrl,String nickName){
        this.context = context;
        this.messages = messages;
        this.avatorUrl = avatorUrl;
        // A null or empty nickName falls back to the title_system_message string resource.
        if(TextUtils.isEmpty(nickName)){
            this.nickName= context.getString(R.string.title_system_message);
        }else {
            this.nickName= nickName;
        }
    }

    public void setDatas(List<MessageBean> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    public void addDatas(List<MessageBean> newDatas) {
        // Inserting at index 0 puts the new batch above the current messages. It mutates the list
        // given earlier, so that list must be non-null and modifiable.
        messages.addAll(0, newDatas);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_system_message, parent, false);
        return new MessageHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MessageBean bean = messages.get(position);
        MessageHolder messageHolder = (MessageHolder)holder;
        // Every branch sets the listener because holders are recycled. Type 0 clears any listener,
        // type 2 sets a listener that does nothing, and type 1 opens WebActivity with the share
        // flag true whenever is_share is non-zero. Other values keep whatever listener the
        // recycled row had.
        if(bean.url_type == 0){
            messageHolder.rl_content.setOnClickListener(null);
        }else if(bean.url_type ==2){
            messageHolder.rl_content.setOnClickListener(v->{
            });
        }else if(bean.url_type ==1){
            messageHolder.rl_content.setOnClickListener(v->{
                     WebActivity.start(context, bean.url, bean.title, bean.is_share != 0);
            });

        }
        // Visibility is set in both branches so a recycled row never keeps a previous message's
        // thumbnail state.
        if (TextUtils.isEmpty(bean.thumb)) {
            messageHolder.iv_thumb.setVisibility(View.GONE);
        } else {
            messageHolder.iv_thumb.setVisibility(View.VISIBLE);

            ImageLoader.loadCenter(context,bean.thumb, messageHolder.iv_thumb,
                    R.mipmap.system_thumb_default);
        }
        messageHolder.tv_nick_name.setText(nickName);
        // With an empty avatar URL no load is started, so the view keeps whatever image it already
        // held.
        if(!TextUtils.isEmpty(avatorUrl)){
            ImageLoader.loadCircle(context,avatorUrl, messageHolder.iv_avator);
        }
        messageHolder.tv_time.setTextDirection(View.TEXT_DIRECTION_RTL);
        TimeZone timeZone = TimeZone.getDefault();
        // create_time is in seconds and is turned into milliseconds before the zone's raw offset,
        // which ignores daylight saving, is added. Example: create_time 1000 with a +3h zone gives
        // 1,000,000 + 10,800,000 = 11,800,000 ms.
        int offset = timeZone.getRawOffset();
        messageHolder.tv_time.setText(DateUtils.longToString((bean.create_time*1000L)+offset,"dd-MM-yyyy HH:mm"));
        messageHolder.tv_message.setText(bean.content);
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    /**
     * Finds its views once per created row and applies the DroidSansArabic font asset to the time
     * and message text.
     */
    class MessageHolder extends RecyclerView.ViewHolder{
        private TextView tv_nick_name;
        private TextView tv_time;
        private TextView tv_message;
        public ImageView iv_thumb;
        public ImageView iv_avator;
        public RelativeLayout rl_content;
        public MessageHolder(View v) {
            super(v);
            rl_content = v.findViewById(R.id.rl_content);
            tv_message = v.findViewById(R.id.tv_message);
            tv_nick_name = v.findViewById(R.id.tv_nick_name);
            iv_avator = v.findViewById(R.id.iv_avator);
            iv_thumb = v.findViewById(R.id.iv_thumb);
            tv_time = v.findViewById(R.id.tv_time);
            UIUtils.setTitleTypeFace(tv_time.getContext(), tv_time, "fonts/DroidSansArabic.ttf", Typeface.NORMAL);
            UIUtils.setTitleTypeFace(tv_message.getContext(), tv_message, "fonts/DroidSansArabic.ttf", Typeface.NORMAL);
        }
    }
}
