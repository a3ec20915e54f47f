/*
 * Builds the view for one nested reply floor. Both builders inflate the same layout, which holds a
 * content section and a hidden-placeholder section. buildSubFloor shows the content section and
 * fills in the floor number, nickname, comment text and local time. buildSubHideFloor shows only
 * the placeholder. Both return null when the context gives no inflater, and their text views get a
 * shared font through initType.
 */
package com.cynefen.news.widget.floor;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynefen.common.utils.DateUtils;
import com.cynefen.common.utils.UIUtils;
import com.cynefen.news.App;
import com.cynefen.news.R;
import com.cynefen.news.netsdk.model.CommentBase;

import java.io.UnsupportedEncodingException;
import java.util.TimeZone;

public class SubFloorFactory {
    public static View buildSubFloor(CommentBase commentBase, ViewGroup parent, int floor, boolean isBase64) {
        // The displayed number is one above the argument, so 0 shows as floor 1.
        floor = floor + 1;
        LayoutInflater inflater = (LayoutInflater) (parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        if (inflater == null)
            return null;

        // The view is inflated with a null root, so it is not attached to parent, and the caller
        // must add it.
        View converView = inflater.inflate(R.layout.view_comment_sub_floor, null);

        LinearLayout ll_showFloor=(LinearLayout)converView.findViewById(R.id.show_sub_floor_content);
        RelativeLayout rl_hideFloor=(RelativeLayout)converView.findViewById(R.id.hide_sub_floor_content);

        // The content section is shown and the placeholder is hidden, the reverse of
        // buildSubHideFloor.
        ll_showFloor.setVisibility(View.VISIBLE);
        rl_hideFloor.setVisibility(View.GONE);

        TextView mTvFloorLevel = (TextView) converView.findViewById(R.id.tv_floor_int);
        initType(mTvFloorLevel);
        TextView mTvFloorName = (TextView) converView.findViewById(R.id.tv_floor_name);
        initType(mTvFloorName);
        TextView mTvFloorContent = (TextView) converView.findViewById(R.id.tv_floor_content);
        initType(mTvFloorContent);
        TextView mTvFloorTime = (TextView) converView.findViewById(R.id.tv_floor_time);
        initType(mTvFloorTime);


        /*获取的楼层*/
        mTvFloorLevel.setText(String.valueOf(floor));

        /*昵称为空时，显示匿名用户昵称*/
        String nickName = commentBase.getNickName();
        // A null or empty nickname falls back to the anonymous-user string resource.
        if (nickName == null || "".equals(nickName)) {
            nickName = App.getInstance().getResources().getText(R.string.anymous_user_nickname).toString();
        }
        mTvFloorName.setText(nickName);

        /*评论术为base64时需要转码*/
        String commentStr = commentBase.getComment();
        // Base64 text is decoded and its bytes read as UTF-8. If UnsupportedEncodingException is
        // thrown, the content view is left without text.
        if (isBase64) {
            byte[] tempbase64 = null;
            try {
                tempbase64 = Base64.decode(commentStr, Base64.DEFAULT);
                commentStr = new String(tempbase64, "UTF-8");
                mTvFloorContent.setText(commentStr);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            mTvFloorContent.setText(commentStr);
        }

        /*设置时间*/

        String dateStr = commentBase.getTime();
        // The offset includes daylight saving. For UTC+8 it adds 28,800,000 ms, so 10:00:00
        // shows as 18:00:00.
        TimeZone tz = TimeZone.getDefault();
        // The same pattern is used to parse and to format, so only the shifted clock value differs
        // between the stored string and the shown text.
        long time = DateUtils.stringToDate(dateStr, "yyyy-MM-dd HH:mm:ss").getTime();
        int offset = tz.getOffset(time);
        mTvFloorTime.setText(DateUtils.longToString(time + offset, "yyyy-MM-dd HH:mm:ss"));
        return converView;
    }


    /**
     * Builds a placeholder floor from the same layout, showing only the hidden section and no
     * comment data.
     */
    public static View buildSubHideFloor(CommentBase commentBase, ViewGroup parent){
        LayoutInflater inflater = (LayoutInflater) (parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        if (inflater == null)
            return null;

        View converView = inflater.inflate(R.layout.view_comment_sub_floor, null);

        TextView mTvFloorContent = (TextView) converView.findViewById(R.id.tv_floor_content);
        initType(mTvFloorContent);
        // The content text view is also set to GONE, along with its enclosing section below.
        mTvFloorContent.setVisibility(View.GONE);

        LinearLayout ll_showFloor=(LinearLayout)converView.findViewById(R.id.show_sub_floor_content);
        RelativeLayout rl_hideFloor=(RelativeLayout)converView.findViewById(R.id.hide_sub_floor_content);

        ll_showFloor.setVisibility(View.GONE);
        rl_hideFloor.setVisibility(View.VISIBLE);

        return converView;
    }


    /**
     * Applies the DroidSansArabic asset font with normal style to one text view through UIUtils.
     */
    private static void initType(TextView mTvFloorName) {
        UIUtils.setTitleTypeFace(mTvFloorName.getContext(), mTvFloorName, "fonts/DroidSansArabic.ttf", Typeface.NORMAL);
    }
}
