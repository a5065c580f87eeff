package com.syvano.smarttest;

/** API constants for the &lt;permission&gt; entries declared in AndroidManifest.xml. */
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
