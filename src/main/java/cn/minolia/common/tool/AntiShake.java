/*
 * Throttles repeated clicks per key by keeping one OneClickUtil per distinct string, found by
 * linear search and created on first use. A true result means the key was accepted less than 2000
 * ms ago.
 */
package cn.minolia.common.tool;

import java.util.ArrayList;
import java.util.List;

public class AntiShake {
    private List<OneClickUtil> utils = new ArrayList<OneClickUtil>();

    /**
     * check是否允许点击
     */
    public boolean check(Object obj) {
        if (obj == null) {
            // Frame 2 is the method that called check(Object), so each calling method gets its own
            // timer.
            obj = Thread.currentThread().getStackTrace()[2].getMethodName();
            // 这里得到的是调用本方法的方法名
            // 如果不加这个收集的话 防抖始终只能保证一个View的点击 不能保证第二个View点击
        }
        String methodName = obj.toString();
        for (OneClickUtil util : utils) {
            if (util.getMethodName().equals(methodName)) {
                return util.check();
            }
        }
        OneClickUtil util = new OneClickUtil(methodName);
        utils.add(util);
        return util.check();
    }

    /**
     * check是否允许点击
     */
    public boolean check() {
        // Frame 1 is the caller of check(), which makes the key non-null, so the null branch above
        // is skipped.
        return check(new Throwable().getStackTrace()[1].getMethodName());
    }


}
