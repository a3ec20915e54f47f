package com.cynefen.news.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.cynefen.utils.CommonUtils;

public class PkgUtils {

    /**
     * The package info of this app; null when the package manager does not list it.
     */
    public static PackageInfo getPackageInfo(Context context) {
        return CommonUtils.getPackageInfo(context, context.getPackageName());
    }
}
