/*
 * Lists countries, each row showing a loaded icon and a name, and reports taps back by position.
 * The list is held by reference, so getItemCount and binding read whatever it currently contains,
 * and a null list shows zero rows. Each bind attaches a new click listener to the row's content
 * layout that passes that bind's position to the ItemClick callback.
 */
package com.cynefen.ui.news.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynefen.news.netsdk.model.CountryBean;
import com.cynefen.utils.image.ImageLoader;
import com.yalantis.ucrop.R;

import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<CountryBean> countryBeanList;
    private ItemClick itemClick;

    public CountryAdapter(Context context, List<CountryBean> countryBeanList, ItemClick itemClick) {
        this.context = context;
        this.countryBeanList = countryBeanList;
        this.itemClick = itemClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_choose_country, parent, false);
        return new CountryHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CountryHolder countryHolder = (CountryHolder) holder;
        // Icon loading is delegated to ImageLoader, using the bean's icon value as the source.
        ImageLoader.load(context, countryBeanList.get(position).icon, countryHolder.iv_country_icon);
        countryHolder.tv_country_name.setText(countryBeanList.get(position).country_name);

        // The captured position is the one at bind time. If items are inserted or removed without
        // rebinding, a tap reports the old index. itemClick must be non-null, or the tap throws.
        countryHolder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return countryBeanList == null ? 0 : countryBeanList.size();
    }

    /**
     * Finds the three row views once at creation, so binding does no repeated lookups.
     */
    class CountryHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_content;
        private ImageView iv_country_icon;
        private TextView tv_country_name;

        public CountryHolder(View itemView) {
            super(itemView);
            ll_content = itemView.findViewById(R.id.ll_content);
            iv_country_icon = itemView.findViewById(R.id.iv_country_icon);
            tv_country_name = itemView.findViewById(R.id.tv_country_name);
        }
    }

    public interface ItemClick {
        void onItemClick(int position);
    }
}
