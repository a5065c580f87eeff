package com.syvano.smarttest;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start in its host (the README's start command, not part of the test run): Robolectric
 * launches the manifest's launcher activity, with the stand-in store handed in for the bind to
 * com.android.vending, and this prints what the main list shows.
 */
public class StartApp extends AppTestBase {

    @org.junit.Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        idle();

        ListView list = activity.findViewById(R.id.listViewListado);
        System.out.println("== " + activity.getTitle() + ": " + list.getAdapter().getCount() + " tests");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            EntradaListaTests test = (EntradaListaTests) list.getAdapter().getItem(i);
            Uri icono = test.getIdImagen();
            String nombreIcono = app.getResources().getResourceEntryName(Integer.parseInt(icono.getLastPathSegment()));
            System.out.println(test.getTextoEncima() + " | " + test.getTextoDebajo() + " | " + nombreIcono + " ("
                    + icono.getLastPathSegment() + ") | " + test.getFechaUltimoResultado());
        }
    }
}
