/*
 * Hosts MeFragment in R.id.content and passes along the screen position given to start().
 */
package com.cynefen.news.ui;

import android.content.Context;
import android.content.Intent;

import com.cynefen.news.R;
import com.cynefen.ui.news.base.BaseActivity;

public class MeActivity extends BaseActivity {


    private static final String PARAM_X = "param_x";
    private static final String PARAM_Y = "param_y";

    /**
     * location must have at least two elements; only the first two, used as x and y, are sent.
     */
    public static void start(Context context,int[] location){
        Intent intent = new Intent(context,MeActivity.class);
        intent.putExtra(PARAM_X,location[0]);
        intent.putExtra(PARAM_Y,location[1]);
        context.startActivity(intent);
    }
    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Missing extras default to 0, so a launch that does not go through start() yields the
        // position {0, 0}.
        int[] location = {intent.getIntExtra(PARAM_X,0),intent.getIntExtra(PARAM_Y,0)};
        getSupportFragmentManager().beginTransaction().replace(R.id.content, MeFragment.newInstance(location)).commit();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_me;
    }

}
