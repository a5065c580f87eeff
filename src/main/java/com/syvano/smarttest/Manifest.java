package com.syvano.smarttest;

/** 自动为 AndroidManifest.xml 中的 &lt;permission&gt; 创建的 API 常量类。*/
@SuppressWarnings("all")
public final class Manifest {
    public static final class permission {
        /**
         * Must equal the manifest's declared permission name; permission checks compare exact
         * strings.
         */
        public static final java.lang.String C2D_MESSAGE = "com.syvano.smarttest.permission.C2D_MESSAGE";
    }
}
