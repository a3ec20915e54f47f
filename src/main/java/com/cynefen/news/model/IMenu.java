package com.cynefen.news.model;

import androidx.fragment.app.Fragment;

import com.cynefen.news.App;
import com.cynefen.news.R;
import com.cynefen.news.netsdk.model.menus.Menu;
import com.cynefen.news.ui.ArticleListFragment;
import com.cynefen.news.ui.ImageListFragment;
import com.cynefen.news.ui.LocalArticleListFragment;
import com.cynefen.news.ui.WebFragment;
import com.tumblr.remember.Remember;

/**
 * Maps a tab menu to the fragment and title shown for it. NewsMenu chooses the fragment by menu id
 * first and then by type. Id 20 gets an image list, id 80 a local article list, type 1 a web page,
 * and any other menu an article list.
 */
public interface IMenu {
    Fragment getFragment();

    String getTitle();

    class NewsMenu implements IMenu {
        Menu menu;

        public NewsMenu(Menu menu) {
            this.menu = menu;
        }

        public Menu getMenu() {
            return menu;
        }

        @Override
        public Fragment getFragment() {
            Fragment fragment;
            // Id checks run before the type check, so a menu with id 20 or 80 never gets a
            // WebFragment, even when its type is 1.
            if (menu.id == 20) {
                fragment = ImageListFragment.newImageInstance(menu);
            } else if (menu.id == 80) {
                fragment = LocalArticleListFragment.newLocalInstance(menu);
            } else if (menu.type == 1) {
                fragment = WebFragment.newInstance(menu);
            } else {
                fragment = ArticleListFragment.newInstance(menu);
            }

            return fragment;
        }

        @Override
        public String getTitle() {
            if (menu.id == 80) {
                // The saved location name is used only when its key exists and locate_result is
                // true. Otherwise the localized string resource is used.
                if (Remember.containsKey("user_choose_location_name") && Remember.getBoolean("locate_result", false)) {
                    return Remember.getString("user_choose_location_name", null);
                } else {
                    return App.getInstance().getString(R.string.local);
                }
            }
            // Every menu other than id 80 shows its own name.
            return menu.name;
        }
    }
}
