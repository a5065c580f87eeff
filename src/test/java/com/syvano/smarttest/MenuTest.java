/*
 * Exercises MainActivity's toolbar menu and what it does on launch: the sample download through
 * DownloadManager, the share, contact and rate intents, the exit confirmation, the PRO purchase
 * through the store bound in AppTestBase, the update check against a local HTTP server, and the
 * rate and buy reminders. The reminders depend on the run count and the first-launch time kept in
 * the default preferences, which the tests set directly. Most checks read the intents MainActivity
 * starts, the dialogs it shows and the preferences it writes.
 */
package com.syvano.smarttest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;

import com.android.vending.billing.StandInStore;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;

/** MainActivity's menu actions, the PRO purchase, the update check and the reminders. */
public class MenuTest extends AppTestBase {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DIA = 24L * 60 * 60 * 1000;

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static Intent started(Activity screen) {
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Expects exactly one queued request and looks it up under id 0 or 1, returning the first one
     * found.
     */
    private static DownloadManager.Request onlyDownload() {
        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(manager);
        assertEquals(1, shadow.getRequestCount());
        for (long id = 0; id <= 1; id++) {
            if (shadow.getRequest(id) != null) {
                return shadow.getRequest(id);
            }
        }
        throw new AssertionError("no request");
    }

    @org.junit.Test
    public void downloadQueuesTheSampleFileOfTheLocale() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The Spanish locale makes the app choose the Spanish sample file; the finally block sets
        // Locale.US back so later tests run under it.
        Locale.setDefault(new Locale("es", "ES"));
        try {
            MainActivity main = startMain();
            chooseMenu(main, R.id.action_descargar);
            Dialog dialog = shownDialog();
            assertEquals(main.getString(R.string.mensaje_dialogo_descargar), message(dialog));
            press(dialog, DialogInterface.BUTTON_POSITIVE);
        } finally {
            Locale.setDefault(Locale.US);
        }
        // The request's file name, its destination under Download, its title and its description
        // are all those of the Spanish sample.
        ShadowDownloadManager.ShadowRequest request = shadowOf(onlyDownload());
        assertEquals("geografia-es.txt", request.getUri().getLastPathSegment());
        assertTrue(request.getDestination().getPath().endsWith("Download/geografia-es.txt"));
        assertEquals("Archivo de ejemplo de Smart Test", request.getTitle().toString());
        assertEquals("Archivo .txt de ejemplo", request.getDescription().toString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.mensaje_descarga), toast());
    }

    @org.junit.Test
    public void downloadWithoutPermissionAsksForItAndExplainsADenial() {
        MainActivity main = startMain();
        chooseMenu(main, R.id.action_descargar);
        // Without WRITE_EXTERNAL_STORAGE the download item requests it and toasts the
        // missing-permission message instead of showing the download dialog.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(main.getString(R.string.mensaje_falta_permiso_almacenamiento), toast());

        // Request code 2 is the write request; after a denial no download is queued.
        denyAndExplain(main, Manifest.permission.WRITE_EXTERNAL_STORAGE, 2, R.string.mensaje_dialogo_permiso_escritura);
        DownloadManager manager = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(0, shadowOf(manager).getRequestCount());
    }

    @org.junit.Test
    public void shareOffersTheAppLink() {
        MainActivity main = startMain();
        chooseMenu(main, R.id.action_compartir);
        Intent chooser = started(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(main.getString(R.string.subject_compartir_app), send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text is the share string followed directly by the package name.
        assertEquals(main.getString(R.string.texto_compartir_app) + "com.syvano.smarttest", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @org.junit.Test
    public void contactWritesToTheDeveloperWithTheDevice() {
        MainActivity main = startMain();
        chooseMenu(main, R.id.action_contactar);
        Intent send = started(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", send.getType());
        assertArrayEquals(new String[] {main.getString(R.string.texto_correo_desarrolador)}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(main.getString(R.string.texto_subject_contactar), send.getStringExtra(Intent.EXTRA_SUBJECT));
        String texto = send.getStringExtra(Intent.EXTRA_TEXT);
        // The mail body starts with the model line and also carries the system version line.
        assertTrue(texto.startsWith(main.getString(R.string.texto_modelo_contactar) + " " + Build.MODEL + "\n"));
        assertTrue(texto.contains(main.getString(R.string.texto_sistema_contactar) + " " + Build.VERSION.RELEASE));
    }

    @org.junit.Test
    public void rateStopsTheReminderAndOpensTheMarketOrTheWeb() {
        MainActivity main = startMain();
        chooseMenu(main, R.id.action_puntuar);
        // Rating from the menu sets dontshowagainrate so the reminder stops; with activity checks
        // off, the market URI is started as it is.
        assertTrue(prefs().getBoolean("dontshowagainrate", false));
        assertEquals(Uri.parse("market://details?id=com.syvano.smarttest"), started(main).getData());

        // checkActivities(true) makes a start fail when nothing resolves the intent; only a
        // browser is registered for the web URL, so the intent started next carries the web
        // address.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.syvano.smarttest"));
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, browser);
        chooseMenu(main, R.id.action_puntuar);
        assertEquals(web.getData(), started(main).getData());
    }

    @org.junit.Test
    public void exitAsksAndThenGoesHome() {
        MainActivity main = startMain();
        chooseMenu(main, R.id.action_salir);
        // The negative button keeps the screen; the back key then shows the same confirmation
        // while pressBackAndStay checks the screen stays open.
        press(shownDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());

        pressBackAndStay(main);
        Dialog dialog = shownDialog();
        assertEquals(main.getString(R.string.mensaje_dialogo_salir), message(dialog));
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // Confirming finishes the screen and starts the home screen.
        assertTrue(main.isFinishing());
        Intent home = started(main);
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @org.junit.Test
    public void unpaidStoreKeepsTheFreeVersionAndAPaidPurchaseSwitchesToPro() {
        MainActivity main = startMain();
        // The free version has an ad view and the PRO menu item.
        assertNotNull(main.findViewById(R.id.adViewMainActivity));
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getMenu().findItem(R.id.action_obtener_version_pro));

        chooseMenu(main, R.id.action_obtener_version_pro);
        Dialog compra = shownDialog();
        assertEquals(main.getString(R.string.mensaje_dialogo_obtener_pro), message(compra));
        // The purchase does not go through with the store bound in setup: the error toast shows,
        // and reading PRO with default true proves it was stored as false rather than left absent.
        press(compra, DialogInterface.BUTTON_POSITIVE);
        assertEquals(main.getString(R.string.mensaje_error_compra), toast());
        assertFalse(prefs().getBoolean("PRO", true));

        // Request code 1001 carries the purchase result; a cancel toasts the error and leaves
        // isPro false.
        main.onActivityResult(1001, Activity.RESULT_CANCELED, null);
        assertEquals(main.getString(R.string.mensaje_error_compra), toast());
        assertFalse(MainActivity.isPro);

        // An OK result toasts success, stores PRO and starts MainActivity again, which then runs
        // as PRO: no ad view, no PRO item, the exit item still there, and a create screen without
        // its ad view.
        main.onActivityResult(1001, Activity.RESULT_OK, new Intent());
        assertEquals(main.getString(R.string.mensaje_compra_ok), toast());
        assertTrue(prefs().getBoolean("PRO", false));
        MainActivity pro = follow(main, MainActivity.class);
        assertTrue(MainActivity.isPro);
        assertNull(pro.findViewById(R.id.adViewMainActivity));
        toolbar = pro.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getMenu().findItem(R.id.action_salir));
        assertNull(toolbar.getMenu().findItem(R.id.action_obtener_version_pro));
        pro.findViewById(R.id.fab).performClick();
        CreateTestActivity create = follow(pro, CreateTestActivity.class);
        assertNotNull(create.findViewById(R.id.textNombreTest));
        assertNull(create.findViewById(R.id.adViewCreateTestActivity));
    }

    @org.junit.Test
    public void aPurchaseFoundAtBindTimeSwitchesToPro() {
        // This store also lists "item_pro" among the purchases, so the check at bind time finds
        // it.
        bindStore(new StandInStore() {
            @Override
            public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
                Bundle compras = super.getPurchases(apiVersion, packageName, type, continuationToken);
                compras.getStringArrayList("INAPP_PURCHASE_ITEM_LIST").add("item_pro");
                return compras;
            }
        });
        MainActivity main = startMain();
        // The purchase found on start stores PRO and finishes the screen; the MainActivity it
        // starts has no ad view.
        assertTrue(prefs().getBoolean("PRO", false));
        assertTrue(main.isFinishing());
        assertNull(follow(main, MainActivity.class).findViewById(R.id.adViewMainActivity));
    }

    @org.junit.Test
    public void aNewerVersionOnTheUpdateServerShowsTheUpdateDialog() throws Exception {
        // A one-element array so that the handler lambda reads a version the test changes later.
        String[] version = {"1"};
        // Port 0 lets the system pick a free port, read back through getAddress for the proxy
        // setting.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/smarttest/version.txt", exchange -> {
            byte[] body = version[0].getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The update host's requests reach this local server, as through a proxy on this machine.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            // The server answers "1" here; after waiting for the background check, hayAct stays
            // false and no update dialog shows.
            MainActivity main = startMain();
            Thread.sleep(1000);
            idle();
            assertFalse(hayActualizacion());
            assertNull(shown(main.getString(R.string.mensaje_dialogo_actualizacion)));

            // The launch that finds the newer version shows the dialog once its check ends.
            version[0] = "2";
            main = startMain();
            // Polls up to 100 × 50 ms = 5 s for the check to set hayAct, then idles so the posted
            // dialog can show.
            for (int i = 0; i < 100 && !hayActualizacion(); i++) {
                Thread.sleep(50);
            }
            idle();
            Dialog dialog = shown(main.getString(R.string.mensaje_dialogo_actualizacion));
            assertNotNull(dialog);
            // The dialog's positive button opens the app's market page.
            press(dialog, DialogInterface.BUTTON_POSITIVE);
            assertEquals(Uri.parse("market://details?id=com.syvano.smarttest"), started(main).getData());

            // A later launch shows it at once, and only once.
            main = startMain();
            Thread.sleep(1000);
            idle();
            assertNotNull(shown(main.getString(R.string.mensaje_dialogo_actualizacion)));
            // Exactly one dialog is showing, so the update dialog appears once on this launch.
            assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
        } finally {
            // Clearing the proxy properties and stopping the server keeps later tests away from
            // this local server.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            server.stop(0);
        }
    }

    /**
     * Reads MainActivity's private static hayAct by reflection, the same flag setHayActualizacion
     * resets before each test.
     */
    private static boolean hayActualizacion() throws Exception {
        Field hayAct = MainActivity.class.getDeclaredField("hayAct");
        hayAct.setAccessible(true);
        return hayAct.getBoolean(null);
    }

    /** The showing dialog with that message, if any. */
    private static Dialog shown(String mensaje) {
        // Scans every dialog shown since the test began, skipping those already closed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && mensaje.equals(message(dialog))) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * Puts the first launch dias days and one more minute in the past, so 3 means just over 3 ×
     * DIA = 259,200,000 ms ago, and stores ejecuciones as the run count.
     */
    private static void launchedBefore(long dias, int ejecuciones) {
        prefs().edit().putLong("date_first_launch", System.currentTimeMillis() - dias * DIA - 60000)
                .putInt("num_ejecuciones", ejecuciones).commit();
    }

    /**
     * Joins the message of each showing dialog followed by "|", so an exact compare proves which
     * reminders show and that no other dialog does.
     */
    private static String shownMessages() {
        StringBuilder mensajes = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                mensajes.append(message(dialog)).append('|');
            }
        }
        return mensajes.toString();
    }

    @org.junit.Test
    public void remindersToRateAndBuyComeWhenDueAndTheirButtonsAct() {
        Context app = RuntimeEnvironment.getApplication();
        String puntuar = app.getString(R.string.mensaje_dialogo_recordatorio_puntuar);
        String comprar = app.getString(R.string.mensaje_dialogo_recordatorio_compra);

        // With 29 runs and just over 3 days only the rate reminder shows; after its neutral button
        // the run count reads 1 and dontshowagainrate stays false.
        launchedBefore(3, 29);
        MainActivity main = startMain();
        assertEquals(puntuar + "|", shownMessages());
        press(shown(puntuar), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(1, prefs().getInt("num_ejecuciones", 0));
        assertFalse(prefs().getBoolean("dontshowagainrate", true));

        // With just over 5 days both reminders show; rating opens the market and sets the flag,
        // buying leaves the run count at 1, and afterwards no dialog is showing.
        launchedBefore(5, 29);
        main = startMain();
        assertTrue(shownMessages().contains(puntuar + "|"));
        assertTrue(shownMessages().contains(comprar + "|"));
        press(shown(puntuar), DialogInterface.BUTTON_POSITIVE);
        assertTrue(prefs().getBoolean("dontshowagainrate", false));
        assertEquals(Uri.parse("market://details?id=com.syvano.smarttest"), started(main).getData());
        press(shown(comprar), DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, prefs().getInt("num_ejecuciones", 0));
        assertEquals("", shownMessages());
    }

    @org.junit.Test
    public void remindersWaitForRunsAndDaysAndTheBuyOneSkipsPro() {
        Context app = RuntimeEnvironment.getApplication();
        // 10 days but 28 runs show nothing, so runs are a threshold; 2 days with 40 runs show
        // nothing, so days are one too. With 4 days only the rate reminder shows, while 5 days in
        // the other test bring both.
        launchedBefore(10, 28);
        startMain();
        assertEquals("", shownMessages());

        launchedBefore(2, 40);
        startMain();
        assertEquals("", shownMessages());

        launchedBefore(4, 40);
        startMain();
        String puntuar = app.getString(R.string.mensaje_dialogo_recordatorio_puntuar);
        assertEquals(puntuar + "|", shownMessages());
        // The negative button also sets dontshowagainrate.
        press(shown(puntuar), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(prefs().getBoolean("dontshowagainrate", false));

        // With PRO stored and the rate flag set, 10 days and 40 runs show no reminder at all.
        prefs().edit().putBoolean("PRO", true).commit();
        launchedBefore(10, 40);
        startMain();
        assertEquals("", shownMessages());
    }
}
