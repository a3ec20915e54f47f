package com.cynefen.news;

import android.view.View;

import com.cynefen.news.ui.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Collections;
import java.util.List;

/**
 * The app's start under Robolectric, for a person to run (README): the stand-in servers on the
 * data file of -Dstandin.data (default stubs/server/data.json), then LauncherActivity, the consent,
 * and what the main screen shows. Not part of the test run (its name ends in neither Test nor Tests).
 */
@RunWith(AppTestRunner.class)
public class RunApp {

    @BeforeClass
    public static void standIn() {
        StandIn.fresh();
    }

    @Test
    public void start() {
        MainActivity main = AppStart.main().get();
        View content = main.findViewById(R.id.content);
        StandIn.waitFor("the news list", () -> StandIn.server().calls().stream()
                .anyMatch(c -> "/service_v3".equals(c.path) && "3307".equals(c.query("act"))));
        // settled: the texts shown stay the same for 50 turns of the main looper (about a second)
        int[] shown = {-1, 0};
        StandIn.waitFor("the first news", () -> {
            int now = AppStart.texts(content).size();
            shown[1] = now == shown[0] ? shown[1] + 1 : 0;
            shown[0] = now;
            return shown[1] >= 50;
        });
        List<String> channels = AppStart.texts(main.findViewById(R.id.tabs));
        // the tabs are laid out right to left
        Collections.reverse(channels);
        System.out.println("Channels: " + String.join(" | ", channels));
        System.out.println("Main screen:");
        for (String text : AppStart.texts(content)) {
            System.out.println("  " + text);
        }
    }
}
