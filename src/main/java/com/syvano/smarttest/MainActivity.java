/*
 * Shows the stored tests as a list, each with an icon and date from its latest result, filters it
 * from a search box and sends row taps through a context menu to take, edit, delete or review a
 * test. onCreate reads preferences to choose between the ad layout and the pro layout, binds to
 * the billing service for non-pro users and starts a background check of a remote version number.
 * A purchase found on connect, a completed purchase and a deleted test each restart the activity
 * so onCreate runs again, while static fields carry isPro, the update flag and the reminder flags
 * across instances.
 */
package com.syvano.smarttest;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    /**
     * Database helper built with this activity as context, the name from Constantes and schema
     * version 1; inflaList, opcionResultadosTest and eliminarTest all query or change the data
     * through this one instance.
     */
    private BD_Test db = new BD_Test(this, Constantes.nombreBD, null, 1);
    private ListView lista;
    private SharedPreferences preferencias;
    /**
     * Written by the update-check thread and read on the main thread in onCreate, hence volatile;
     * being static it keeps its value for the life of the process, so a recreated activity sees
     * the result of an earlier check.
     */
    private static volatile boolean hayAct;

    /**
     * Assigned in init; its click listener is attached right after in eventosOnClickBotones.
     */
    FloatingActionButton fab;
    /**
     * Set in onCreateOptionsMenu and null until the menu has been created, which is why
     * onSaveInstanceState checks it first.
     */
    private SearchView searchView;

    /**
     * Application context saved at the start of onCreate; the update thread, the billing toasts
     * and compruebaPermisoEscritura use it, and getContext hands it to other classes. It is null
     * until the first onCreate runs.
     */
    private static Context mContext;

    /**
     * Static so the flag survives activity restarts; loaded from the PRO preference in onCreate
     * and set true after a detected or completed purchase. It selects the layout, the menu and
     * whether an AdView exists, so every use of mAdView checks it first.
     */
    public static boolean isPro;
    /**
     * Only assigned in the non-pro branch of onCreate; it stays null on the pro layout.
     */
    private AdView mAdView;

    /**
     * Filled in init and used by inflaList to build android.resource URIs for the result icons, so
     * init must set it before its first inflaList call or the URIs would contain the text null.
     */
    public static String PACKAGE_NAME;

    /**
     * Created in onCreate before bindService; the same object is later passed to unbindService in
     * onDestroy.
     */
    ServiceConnection mServiceConn;
    private IInAppBillingService mService;
    /**
     * True only when bindService accepted the request; comprobarVersionPRO and comprarVersionPro
     * return early without it.
     */
    private boolean blnBind = false;

    /**
     * Process-wide flags read in onStart to decide whether the purchase and rating reminders still
     * need to be offered.
     */
    public static boolean recordatorioCompraMostrado = false;
    public static boolean recordatorioPuntuarMostrado = false;

    //inicializacion
    //*******************************************************************************************//
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Captured before comprobarActualizacion below, because the update thread reads it through
        // getAppVersion.
        mContext = getApplicationContext();

        // Initialises the ads SDK with the app id before any AdView further down loads a request.
        MobileAds.initialize(this,"ca-app-pub-0000000000000000~0000000000");

        //comprobar si hay actualizacion
        comprobarActualizacion();
        // On the very first start the background check has normally not finished yet, so this
        // usually reads the false default; a later onCreate in the same process sees the value
        // left by the previous check.
        if (hayAct == true) {
            mostrarDialogoActualizacion();
        }

        //Comprobar valores en preferencias
        preferencias = PreferenceManager.getDefaultSharedPreferences(this);
        // Each key is written only when absent, so a first run stores false defaults and later
        // runs keep whatever was saved; commit writes synchronously before isPro is read below.
        if(!preferencias.contains("PRO") ) {
            SharedPreferences.Editor editor = preferencias.edit();
            editor.putBoolean("PRO",false);
            editor.commit();
        }
        if(!preferencias.contains("dontshowagainrate") ) {
            SharedPreferences.Editor editor = preferencias.edit();
            editor.putBoolean("dontshowagainrate",false);
            editor.commit();
        }
        if(!preferencias.contains("testsEjemploCreados") ) {
            SharedPreferences.Editor editor = preferencias.edit();
            editor.putBoolean("testsEjemploCreados",false);
            editor.commit();
        }

        isPro = preferencias.getBoolean("PRO",false);

        //*****************************************************************************************
        mServiceConn = new ServiceConnection() {

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Cleared so comprobarVersionPRO and comprarVersionPro return early instead of
                // calling a disconnected binder.
                mService = null;

            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Runs on the main thread once the bind completes. When not already pro it asks
                // the service for owned items; a positive answer is stored in preferences and the
                // activity is restarted so onCreate picks the pro layout and skips binding.
                mService = IInAppBillingService.Stub.asInterface(service);
                if (isPro == false) {
                    isPro = comprobarVersionPRO();
                    if (isPro==true) {
                        SharedPreferences.Editor editor = preferencias.edit();
                        editor.putBoolean("PRO", true);
                        editor.commit();
                        restartActivity(MainActivity.this);
                    }
                }
            }
        };

        if (isPro!=true){
            // Only non-pro users bind; setPackage makes the intent explicit to the store package,
            // which Android requires for bindService with an action-only intent.
            Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            serviceIntent.setPackage("com.android.vending");
            blnBind = bindService(serviceIntent, mServiceConn, BIND_AUTO_CREATE);
        }

        //******************************************************************************************
        //layout
        if (isPro!=true) {
            // The ad layout contains adViewMainActivity and the pro layout does not, which is why
            // mAdView stays null for pro users.
            setContentView(R.layout.activity_main);
            mAdView = (AdView) findViewById(R.id.adViewMainActivity);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            setContentView(R.layout.activity_main_pro);
        }
        // Must follow setContentView, because init looks up views that exist only once a layout is
        // set.
        init();
    }
    //******************************************************************************************
    private static void restartActivity(Activity act) {
        // Starts a new instance of the same activity class and finishes the current one, so
        // onCreate reruns and re-reads isPro and the preferences.
        Intent intent = new Intent();
        intent.setClass(act, act.getClass());
        act.startActivity(intent);
        act.finish();
    }

    //*************************************************************************
    //Consume todas las compras no consumidas
    private int consumirCompras() {

        int contarCompras = 0;

        try {

            Bundle ownedItems = mService.getPurchases(3, getPackageName(), "inapp", null);

            int response = ownedItems.getInt("RESPONSE_CODE");
            if (response == 0) {
                ArrayList<String> ownedSkus =
                        ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");

                for (String purchaseData : ownedSkus) {
                    JSONObject jo;
                    String token;

                    try {
                        jo = new JSONObject(purchaseData);
                        token = jo.optString("token", jo.optString("purchaseToken"));
                        mService.consumePurchase(3, getPackageName(), token);
                        contarCompras = 1;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            } else {
                throw new RemoteException();
            }

        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return contarCompras;
    }

    //*************************************************************************
    //Comprobar si ya se compro la version PRO
    private boolean comprobarVersionPRO() {
        // Returns true when the service reports at least one owned in-app item, whatever its SKU.
        // Each failure path (not bound, not connected, RemoteException, null bundle, non-zero
        // response code) returns false, so errors count as not purchased.
        if (!blnBind) {
            return false;
        }
        if (mService == null) {
            return false;
        }
        Bundle ownedItems = null;
        try {
            ownedItems = mService.getPurchases(3, getPackageName(), "inapp", null);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
        if (ownedItems == null) {
            return false;
        }
        int responseCode = ownedItems.getInt("RESPONSE_CODE");
        if (responseCode != 0) {
            return false;
        }
        ArrayList<String> ownedSkus =
                ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
        if (ownedSkus.size() != 0) {
            return true;
        }
        return false;
    }

    //*************************************************************************
    //ACCIONES A REALIZAR SEGUN EL CICLO DE VIDA DE LA ACTIVIDAD
    //*************************************************************************
    @Override
    protected void onStart(){
        super.onStart();
        //refresca la lista
        inflaList(lista, "");
        // Counts starts rather than launches, since onStart also runs when coming back from
        // another activity.
        incrementaNumEjecuciones();

        //mostrar aviso comprar app
        if ((isPro==false) && recordatorioCompraMostrado==false) {
            // The purchase reminder is offered only to non-pro users and only while its flag is
            // unset; RecordarCompraApp receives the preferences to consult.
            RecordarCompraApp.mostrarAviso(this, preferencias);
        }

        //mostrar aviso de puntuacion
        if (preferencias.getBoolean("dontshowagainrate", false)==false && recordatorioPuntuarMostrado==false) {
            // Skipped once dontshowagainrate is true, which opcionPuntuar sets when the user rates
            // from the menu.
            RecordarPuntuar.mostrarAviso(this, preferencias);
        }

    }

    @Override
    protected void onResume() {

        super.onResume();
        if (isPro==false) {
            // mAdView exists only on the ad layout, so resuming it is guarded by isPro.
            mAdView.resume();
        }
        //comprobar test ejemplo
        if ((lista.getAdapter().getCount()==0) && (preferencias.getBoolean("testsEjemploCreados", false)==false)) {
            SharedPreferences.Editor editor = preferencias.edit();
            editor.putBoolean("testsEjemploCreados", true);
            editor.commit();
            TestsEjemplo.crearTestsEjemplo();
            inflaList(lista, "");
        }

        // The placeholder text is hidden once there is at least one test; with an empty list its
        // visibility from the layout is left unchanged.
        if (lista.getAdapter().getCount()!=0) {
            TextView texto = (TextView) findViewById(R.id.textActivityMain);
            texto.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (isPro==false) {
            // Stops ad activity while the screen is not in front, mirroring onResume.
            mAdView.pause();
        }
    }

    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isPro==false) {
            // The ad view is released only on the ad layout, and the billing service is unbound
            // only when a connection was established.
            mAdView.destroy();
        }
        if (mService != null) {
            unbindService(mServiceConn);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (searchView!=null){
            // Clears the query without submitting it and collapses the search view before the
            // state is saved.
            searchView.setQuery("", false);
            searchView.setIconified(true);
        }
    }

    //*************************************************************************
    /**
     * Inicializa la actividad.
     */
    //*************************************************************************
    private void init() {

        PACKAGE_NAME = getApplicationContext().getPackageName();
        //inicializa toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        fab =(FloatingActionButton)findViewById(R.id.fab);

        lista = (ListView)findViewById(R.id.listViewListado);
        // Registering the list is what lets openContextMenu in the item click listener show
        // menu_contextual_lista_tests for a row.
        registerForContextMenu(lista);
        inflaList(lista, "");
        eventosOnClickBotones();
    }

    //*************************************************************************
    /**
     * Establece los eventos onClick de los botones también oyente de selección del ListView.
     */
    //*************************************************************************
    private void eventosOnClickBotones() {

        //Botón para crear un test
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the test creator; the new test appears because onStart rebuilds the list
                // when this screen returns.
                Intent intent = new Intent ();
                intent.setClass (MainActivity.this, CreateTestActivity.class);
                startActivity (intent);
            }
        });

        //Selector de la ListView (Menú contextual)
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A plain tap opens the same context menu as a long press, so
                // onContextItemSelected handles both; the ListView supplies the menu info for the
                // tapped row.
                openContextMenu(view);

            }
        });
    }

    //*************************************************************************
    /**
     * Método para establecer iconos en el menú.
     * @param menu
     * @param id
     * @param idTexto
     * @param idIcono
     */
    //*************************************************************************
    private void setIconInMenu(Menu menu,int id, int idTexto, int idIcono){
        // Prefixes the label with two spaces and lays an ImageSpan over the first one, so
        // character 0 becomes the icon and character 1 stays as a gap; a label X becomes icon,
        // space, X. idIcono is a drawable resource id.
        MenuItem menuItem = menu.findItem(id);
        StringBuilder opcionMenu = new StringBuilder();
        opcionMenu.append("  ");
        opcionMenu.append(getResources().getString(idTexto));
        SpannableStringBuilder ssb = new SpannableStringBuilder(opcionMenu.toString());
        ImageSpan imageSpan = new ImageSpan(MainActivity.this, idIcono);
        ssb.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        menuItem.setTitle(ssb);
    }

    //*************************************************************************
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (isPro==false) {
            // The two menus differ by the purchase entry: only the non-pro branch decorates
            // action_obtener_version_pro. Icons are added only from API level 21.
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.menu_main, menu);
            if (Build.VERSION.SDK_INT>=21){
                setIconInMenu(menu, R.id.action_settings, R.string.opcion_ajustes, R.drawable.ic_settings);
                setIconInMenu(menu, R.id.action_compartir, R.string.opcion_compartir, R.drawable.ic_compartir);
                setIconInMenu(menu, R.id.action_contactar, R.string.opcion_contactar, R.drawable.ic_contactar);
                setIconInMenu(menu, R.id.action_ayuda, R.string.opcion_ayuda, R.drawable.ic_ayuda);
                setIconInMenu(menu, R.id.action_salir, R.string.opcion_salir, R.drawable.ic_salir);
                setIconInMenu(menu, R.id.action_puntuar, R.string.opcion_puntuar, R.drawable.ic_puntuar);
                setIconInMenu(menu, R.id.action_instructions, R.string.opcion_instructions, R.drawable.ic_instructions);
                setIconInMenu(menu, R.id.action_descargar, R.string.opcion_descargar_archivo, R.drawable.ic_descargar);
                setIconInMenu(menu, R.id.action_obtener_version_pro, R.string.opcion_pasar_a_pro, R.drawable.ic_version_pro);
            }
        } else {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.menu_main_pro, menu);
            if (Build.VERSION.SDK_INT>=21){
                setIconInMenu(menu, R.id.action_settings, R.string.opcion_ajustes, R.drawable.ic_settings);
                setIconInMenu(menu, R.id.action_compartir, R.string.opcion_compartir, R.drawable.ic_compartir);
                setIconInMenu(menu, R.id.action_contactar, R.string.opcion_contactar, R.drawable.ic_contactar);
                setIconInMenu(menu, R.id.action_ayuda, R.string.opcion_ayuda, R.drawable.ic_ayuda);
                setIconInMenu(menu, R.id.action_salir, R.string.opcion_salir, R.drawable.ic_salir);
                setIconInMenu(menu, R.id.action_puntuar, R.string.opcion_puntuar, R.drawable.ic_puntuar);
                setIconInMenu(menu, R.id.action_instructions, R.string.opcion_instructions, R.drawable.ic_instructions);
                setIconInMenu(menu, R.id.action_descargar, R.string.opcion_descargar_archivo, R.drawable.ic_descargar);
            }
        }

        //cofigurar search view
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // Both menu resources must contain action_search with a SearchView action view, since
        // searchView is used without a null check below.
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Searchable info is attached only when the search service is available; the filtering
        // itself is done by the listener below either way.
        if (null != searchManager) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        }
        searchView.setIconifiedByDefault(true);
        searchView.setQueryHint(getResources().getString(R.string.search_hint));

        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke rebuilds the list from the database with the typed text as
                // filter; an empty string brings back the full list.
                inflaList(lista, newText);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting is consumed with no extra work because the list already matches the
                // current text.
                return true;
            }

            public void setOnCloseListener (SearchView.OnCloseListener listener){
                inflaList(lista,"");
            }
        };
        searchView.setOnQueryTextListener(queryTextListener);

        return true;
    }

    //*************************************************************************
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        // Every handled id returns true to mark the event consumed; action_search does nothing
        // here because its action view takes the input. Ids not listed go to the superclass.
        switch (id) {
            case R.id.action_settings:
                opcionAjustes();
                return true;
            case R.id.action_search:
                return true;
            case R.id.action_instructions:
                opcionInstrucciones();
                return true;
            case R.id.action_descargar:
                opcionDescargarTxt();
                return true;
            case R.id.action_compartir:
                opcionCompartirApp();
                return true;
            case R.id.action_contactar:
                opcionContactar();
                return true;
            case R.id.action_puntuar:
                opcionPuntuar();
                return true;
            case R.id.action_ayuda:
                opcionAyuda();
                return true;
            case R.id.action_obtener_version_pro:
                opcionObtenerPro();
                return true;
            case R.id.action_salir:
                cerrarApp();
                return true;
        }

        return super.onOptionsItemSelected(item);

    }

    //*************************************************************************
    private void opcionInstrucciones(){
        Intent intent = new Intent();
        intent.setClass(MainActivity.this, InstructionsActivity.class);
        startActivity(intent);
    }
    //*************************************************************************
    private void opcionAjustes() {
        Intent intent = new Intent();
        intent.setClass(MainActivity.this, SettingsActivity.class);
        startActivity(intent);
    }

    //*************************************************************************
    private void cerrarApp() {
        // Confirmation dialog shared by the exit menu entry and the back key; only the positive
        // button leaves, while the negative button and cancelling just dismiss it.
        AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.this);
        dialog.setTitle(R.string.titulo_dialogo_salir);
        dialog.setIcon(this.getApplicationInfo().icon);
        dialog.setMessage(R.string.mensaje_dialogo_salir);
        dialog.setCancelable(true);
        dialog.setPositiveButton(R.string.aceptar_dialogo_salir, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                salirApp();
            }
        });
        dialog.setNegativeButton(R.string.cancelar_dialogo_salir, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.show();
    }

    //*************************************************************************
    private void opcionCompartirApp() {
        String textoCompartir = getString(R.string.texto_compartir_app);
        // The package name is appended to the share text resource, so the shared message ends with
        // this app's package id.
        textoCompartir = textoCompartir + getApplicationContext().getPackageName();
        String subject = getString(R.string.subject_compartir_app);

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sendIntent.putExtra(Intent.EXTRA_TEXT,textoCompartir);
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // Wrapped in a chooser; when no app can take plain text, the ActivityNotFoundException
            // becomes a short toast.
            startActivity(Intent.createChooser(sendIntent, getString(R.string.texto_menu_compartir)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), getString(R.string.mensaje_sin_app_para_compartir), Toast.LENGTH_SHORT).show();
        }
    }

    //*************************************************************************
    private void opcionContactar() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        // message/rfc822 narrows the chooser to mail clients; the body is prefilled with the
        // device model and the Android release, each after a label from resources, then a
        // separator line and a blank line.
        sendIntent.setType("message/rfc822");
        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { getString(R.string.texto_correo_desarrolador) });
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.texto_subject_contactar));
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.texto_modelo_contactar) + " " + Build.MODEL + "\n" +
                getString(R.string.texto_sistema_contactar) + " " + Build.VERSION.RELEASE + "\n" +
                "------------------------------\n\n");

        try {
            startActivity(Intent.createChooser(sendIntent, getString(R.string.texto_contactar)));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(getApplicationContext(), getString(R.string.mensaje_sin_clientes_correo), Toast.LENGTH_SHORT).show();
        }
    }

    //*************************************************************************
    private void opcionPuntuar() {
        SharedPreferences.Editor preferenceEditor = preferencias.edit();
        if(preferenceEditor!=null) {
            // Rating from the menu turns off the rate reminder checked in onStart for good, before
            // the store page opens.
            preferenceEditor.putBoolean("dontshowagainrate", true);
            preferenceEditor.commit();
        }
        abrirFichaPlayStore();
    }

    //*************************************************************************
    private void opcionAyuda() {
        Intent intent = new Intent();
        intent.setClass(MainActivity.this, HelpActivity.class);
        startActivity(intent);

    }

    //*************************************************************************
    private void opcionObtenerPro() {
        android.app.AlertDialog.Builder build = new android.app.AlertDialog.Builder(MainActivity.this);
        build.setTitle(R.string.titulo_dialogo_obtener_pro);
        // Icono del Dialogo
        build.setIcon(this.getApplicationContext().getApplicationInfo().icon);
        // Mensaje del dialogo
        build.setMessage(R.string.mensaje_dialogo_obtener_pro);
        // El dialogo se puede cancelar
        build.setCancelable(true);
        build.setPositiveButton(R.string.aceptar_dialogo_obtener_pro, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The purchase flow starts only from the positive button; cancelling leaves
                // everything as it was.
                comprarVersionPro();
            }
        });
        build.setNegativeButton(R.string.cancelar_dialogo_obtener_pro, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        build.show();
    }

    //*************************************************************************
    private void comprarVersionPro() {
        // Does nothing while the billing service is unbound or not yet connected.
        if (!blnBind) {
            return;
        }
        if (mService == null) {
            return;
        }
        try {
            // Requests a buy intent for the in-app SKU item_pro with an empty developer payload; a
            // response code of 0 means success.
            Bundle buyIntentBundle = mService.getBuyIntent(3, getPackageName(), "item_pro", "inapp", "");
            int response = buyIntentBundle.getInt("RESPONSE_CODE");
            if (response == 0) {
                PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
                // Launches the store purchase screen with request code 1001, which
                // onActivityResult matches; the three zeros are the flag mask, the flag values and
                // the extra flags.
                startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));
            } else {
                Toast.makeText(mContext, R.string.mensaje_error_compra, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any failure here, including a missing bundle or PendingIntent, is only logged.
            e.printStackTrace();
        }
    }

    //*************************************************************************
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1001 from comprarVersionPro is handled. RESULT_OK stores PRO, confirms with
        // a toast and restarts so onCreate switches to the pro layout and stops binding; any other
        // result, including backing out, shows the purchase error toast.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                SharedPreferences.Editor editor = preferencias.edit();
                editor.putBoolean("PRO", true);
                editor.commit();
                Toast.makeText(mContext, R.string.mensaje_compra_ok, Toast.LENGTH_SHORT).show();
                restartActivity(MainActivity.this);
            } else {
                Toast.makeText(mContext, R.string.mensaje_error_compra, Toast.LENGTH_SHORT).show();
            }
        }

    }

    //*************************************************************************
    /**
     * Crea un ArrayList&lt;EntradaListaTests&gt; a partir de los tests de la base de datos y con él crea un AdaptadorListaTests que sustituirá el contenido de la ListView que se le especifique.
     * @param lista - El ListView que contendrá los elementos de la lista.
     */
    //*************************************************************************
    private void inflaList(ListView lista,String nombreBusqueda) {

        // Sort key from preferences, defaulting to CRONO1; it and the search text go straight to
        // the database query.
        String orden = preferencias.getString("ordenListaTests", "CRONO1");
        ArrayList<EntradaListaTests> resultados = null;
        ArrayList<Test> tests=null;

        //Obtener tests
        tests = db.obtenerListaTests(nombreBusqueda,orden);

        //Construir las entradas de la lista
        resultados = new ArrayList<EntradaListaTests>();
        // For each test the latest result picks the icon and date: a nota below 5 gives ic_failed,
        // 5 or more gives ic_passed, both with the result's date and time; no result gives
        // ic_sin_resultado and a single space as date. A nota of 4 shows failed, a nota of 5
        // passed.
        for (Test t : tests) {
            // The id is looked up by the test's name, so the name is what links a list row to its
            // results.
            int idTest = db.obtenerIdTest(t.getNombre());
            Resultado r = db.obtenerUltimoResultadoTest(idTest);
            Uri idImagen;
            String fecha;
            if (r != null) {
                if (r.getNota()<5) {
                    idImagen = Uri.parse("android.resource://"+PACKAGE_NAME+"/"+R.drawable.ic_failed);
                    fecha=r.getFechaHora();
                } else {
                    idImagen = Uri.parse("android.resource://"+PACKAGE_NAME+"/"+R.drawable.ic_passed);
                    fecha=r.getFechaHora();
                }
            } else {
                idImagen = Uri.parse("android.resource://"+PACKAGE_NAME+"/"+R.drawable.ic_sin_resultado);
                fecha=" ";
            }
            // Constructor order is image, name, description, date; onEntrada reads them back
            // through the getters.
            EntradaListaTests entrada = new EntradaListaTests(idImagen,t.getNombre(), t.getDescripcion(), fecha);
            resultados.add( entrada );
        }

        //Crea un Adapter para la lista basado en un adaptador que instanciado en la misma llamada haremos uso del abstracto para redefinir el
        //onEntrada.
        AdaptadorListaTests adaptador = new AdaptadorListaTests( this, R.layout.entrada_lista_tests, resultados ) {
            @Override
            public void onEntrada(Object entrada, View view) {
                if( entrada != null ) {
                    TextView texto_superior_entrada = (TextView) view.findViewById(R.id.textViewSuperiorEntradaLista);
                    if( texto_superior_entrada != null ) texto_superior_entrada.setText( ((EntradaListaTests) entrada).getTextoEncima() );
                    TextView texto_inferior_entrada = (TextView) view.findViewById(R.id.textViewInferiorEntradaLista);
                    if( texto_inferior_entrada != null ) texto_inferior_entrada.setText( ((EntradaListaTests) entrada).getTextoDebajo() );
                    ImageView imagen_entrada = (ImageView) view.findViewById(R.id.imageViewEntradaLista);
                    // The icon is set from the android.resource URI built above rather than from a
                    // drawable id.
                    if( imagen_entrada != null ) imagen_entrada.setImageURI( ((EntradaListaTests) entrada).getIdImagen() );
                    TextView fechaUltimoResultado = (TextView) view.findViewById(R.id.textViewFechaUltimoResultadoEntradaLista);
                    if( fechaUltimoResultado != null ) fechaUltimoResultado.setText( ((EntradaListaTests) entrada).getFechaUltimoResultado() );

                }
            }
        };
        //Establece el adaptador en la ListView que hemos instanciado al comienzo de la función.
        lista.setAdapter( adaptador );

    }

    //*************************************************************************
    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_contextual_lista_tests, menu);
    }

    //*************************************************************************
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The test name is read back from the row's upper text view, which onEntrada filled from
        // getTextoEncima; every action below works by that name.
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        View v = menuInfo.targetView;
        TextView tv = (TextView)v.findViewById(R.id.textViewSuperiorEntradaLista);

        switch (item.getItemId()) {
            case R.id.hacer_test:
                opcionHacerTest(tv.getText().toString());
                return true;
            case R.id.modificar_test:
                opcionModificarTest(tv.getText().toString());
                return true;
            case R.id.eliminar_test:
                opcionEliminarTest(tv.getText().toString());
                return true;
            case R.id.resultados_test:
                opcionResultadosTest(tv.getText().toString());
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    //*************************************************************************
    private void opcionHacerTest(String nombreTest) {
        Intent intent = new Intent();
        // The test travels as the extra nombre, the same key used for the edit and results
        // screens.
        intent.putExtra("nombre",nombreTest);
        intent.setClass(MainActivity.this, PreTakeTestActivity.class);
        startActivity(intent);
    }

    //*************************************************************************
    private void opcionModificarTest(String nombreTest) {
        Intent intent = new Intent();
        intent.putExtra("nombre",nombreTest);
        intent.setClass(MainActivity.this, EditTestActivity.class);
        startActivity(intent);
    }

    //*************************************************************************

    private void opcionEliminarTest(final String nombreTest) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.this);
        dialog.setTitle(R.string.titulo_dialogo_eliminar_test);
        dialog.setIcon(this.getApplicationInfo().icon);
        // The prompt is the resource text, a space, the test name and a question mark.
        String mensaje = getString(R.string.mensaje_dialogo_eliminar_test) + " " + nombreTest + "?";
        dialog.setMessage(mensaje);
        // Not cancelable, so the user has to pick delete or cancel explicitly.
        dialog.setCancelable(false);
        dialog.setPositiveButton(R.string.aceptar_dialogo_eliminar_test, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                MainActivity.this.eliminarTest(nombreTest);
            }
        });
        dialog.setNegativeButton(R.string.cancelar_dialogo_eliminar_test, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        dialog.show();
    }

    //*************************************************************************
    private void opcionResultadosTest(String nombreTest) {
        // The results screen opens only when the test has at least one stored result; otherwise a
        // long toast says there are none.
        int numeroResultados = db.contarResultadosTest(nombreTest);
        if (numeroResultados!=0) {
            Intent intent = new Intent();
            intent.putExtra("nombre",nombreTest);
            intent.setClass(MainActivity.this, ListaResultadosActivity.class);
            startActivity(intent);
        } else {
            Toast toast2 = Toast.makeText(this, R.string.texto_sin_resultados,
                    Toast.LENGTH_LONG);
            toast2.show();
        }
    }

    //*************************************************************************
    private void eliminarTest(String nombreTest) {
        if (db != null) {
            db.eliminarTest(nombreTest);
            // The toast is shown before the swap and stays visible while the activity finishes and
            // a fresh MainActivity starts, which rebuilds the list and the placeholder text.
            Toast toast1 = Toast.makeText(this, getString(R.string.mensaje_test_eliminado) + " " +
                    nombreTest, Toast.LENGTH_LONG);
            toast1.show();
            finish();
            Intent intent = new Intent ();
            intent.setClass (MainActivity.this, MainActivity.class);
            startActivity (intent);

        } else {
            Toast toast2 = Toast.makeText(this, R.string.mensaje_test_no_eliminado, Toast.LENGTH_LONG);
            toast2.show();
        }
    }

    //*************************************************************************
    //Si se presiona el botón BACK preguntar si se quiere salir de la aplicacion

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to the exit confirmation instead of the default finish; other keys keep
        // their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cerrarApp();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    //*************************************************************************
    //salir de la aplicacion
    private void salirApp() {
        // Finishing and then launching the home screen intent leaves the app the way pressing Home
        // would.
        this.finish();
        // simula al usuario que presiona el botón HOME
        Intent intent= new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    //*************************************************************************
    public static Context getContext() {
        return mContext;
    }

    //*************************************************************************
    private void incrementaNumEjecuciones(){
        // The first call stores 1 and then raises it to 2; each later call adds one, so after n
        // starts the stored count is n plus 1.
        if(!preferencias.contains("num_ejecuciones") ) {
            SharedPreferences.Editor editor = preferencias.edit();
            editor.putInt("num_ejecuciones",1);
            editor.commit();
        }
        int numEjecuciones = preferencias.getInt("num_ejecuciones",1);
        numEjecuciones+=1;
        SharedPreferences.Editor editor = preferencias.edit();
        editor.putInt("num_ejecuciones", numEjecuciones);
        editor.commit();

    }

    //*************************************************************************
    private void opcionDescargarTxt() {
        // Asks for the storage permission when missing, but that request is answered
        // asynchronously, so this tap continues only if permission was already granted; otherwise
        // the toast shows and the option has to be chosen again after granting.
        compruebaPermisoEscritura();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder dialog_descargar = new AlertDialog.Builder(MainActivity.this);
            dialog_descargar.setTitle(R.string.titulo_dialogo_descargar);
            dialog_descargar.setMessage(R.string.mensaje_dialogo_descargar);
            dialog_descargar.setIcon(this.getApplicationInfo().icon);
            dialog_descargar.setPositiveButton(R.string.aceptar_dialogo_descargar, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The export runs only after the user confirms in this dialog.
                    DescargarArchivoTxt.descargarArchivo();

                }
            });
            dialog_descargar.setNegativeButton(R.string.cancelar_dialogo_descargar, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            dialog_descargar.show();
        } else {
            Toast.makeText(this, R.string.mensaje_falta_permiso_almacenamiento, Toast.LENGTH_LONG).show();
        }
    }

    //*************************************************************************
    private void compruebaPermisoEscritura() {
        // Uses the stored application context for the check and this activity for the request,
        // since requesting permissions needs an activity.
        if (ContextCompat.checkSelfPermission(MainActivity.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    Constantes.REQUEST_CODE_PERMISO_WRITE_EXTERNAL_STORAGE);

        }
    }

    //*************************************************************************
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {

            case Constantes.REQUEST_CODE_PERMISO_WRITE_EXTERNAL_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length <= 0
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    //no hay permisos para hacer la descarga del archivo txt de la BD
                }

                // Only an explicit denial is handled: when the system says a rationale is
                // appropriate, an explanation dialog offers to ask again with the same request
                // code, which routes the answer back here. A grant needs nothing here because the
                // export is started from the menu.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(R.string.titulo_dialogo_permiso_escritura);
                        builder.setMessage(R.string.mensaje_dialogo_permiso_escritura);
                        builder.setIcon(getApplicationInfo().icon);
                        builder.setPositiveButton(R.string.entendido_dialogo_permiso_escritura, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(MainActivity.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        Constantes.REQUEST_CODE_PERMISO_WRITE_EXTERNAL_STORAGE);
                            }

                        });
                        builder.setNegativeButton(R.string.denegar_dialogo_permiso_escritura,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // user cancelled the dialog

                                    }
                                });

                        builder.show();

                    } else {
                        // no puede preguntar mas veces, hay que ir a los ajustes para habilitar los permisos
                    }
                }
                break;
            }

        }
    }

    //*************************************************************************
    /*Versión al compilar la aplicación*/
    private static int getAppVersion(Context context) {
        try {
            // Returns the installed versionCode, which comprobarActualizacion compares with the
            // remote number; a NameNotFoundException is rethrown unchecked with a message from
            // resources.
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            throw new RuntimeException(context.getResources().getString(R.string.mensaje_error_nombre_paquete) + e);
        }
    }

    //*************************************************************************
    /*Comprobar que versión hay disponible en el fichero version.txt almacenado en un servidor*/
    private void comprobarActualizacion() {
        try {

            // Network access is not allowed on Android's main thread, so the check runs on a new
            // thread and reports back only through hayAct and runOnUiThread.
            Thread thread = new Thread(new Runnable(){

                @Override
                public void run() {
                    try  {
                        int appVersion=getAppVersion(mContext);
                        URL url = new URL("http://updates.example/smarttest/version.txt");
                        // An update is flagged only when the remote number is greater than the
                        // installed versionCode and not 0, since leerVersionDesdeUrl returns 0 on
                        // any failure. Installed 12 and remote 13 sets hayAct; remote 12 or an
                        // unreachable file clears it. The file is fetched once per comparison.
                        if( appVersion < leerVersionDesdeUrl(url) && leerVersionDesdeUrl(url)!=0 ) {
                            // onCreate read the flag before this check ended, so this start shows
                            // the dialog now; later starts show it from the flag.
                            if (!hayAct) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Skipped when the activity is finishing, because the
                                        // dialog needs a live window.
                                        if (!isFinishing()) mostrarDialogoActualizacion();
                                    }
                                });
                            }
                            hayAct=true;
                        } else { hayAct=false; }
                    } catch (Exception e) {
                        // Any exception leaves hayAct at its previous value.
                        e.printStackTrace();
                    }
                }
            });

            thread.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //*************************************************************************
    private void mostrarDialogoActualizacion() {
        // Offers the store page; dismissing it changes nothing, and since hayAct stays set, a
        // later onCreate in the same process can show it again.
        AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.this);
        dialog.setTitle(R.string.titulo_dialogo_actualizacion);
        dialog.setIcon(this.getApplicationInfo().icon);
        dialog.setMessage(R.string.mensaje_dialogo_actualizacion);
        dialog.setCancelable(true);
        dialog.setPositiveButton(R.string.actualizar_dialogo_actualizacion, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                abrirFichaPlayStore();
            }
        });
        dialog.setNegativeButton(R.string.denegar_dialogo_actualizacion, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.show();
    }

    //*************************************************************************
    private int leerVersionDesdeUrl(URL url) {
        // Reads only the first line and parses it as an int; a missing line, non-numeric text or a
        // network error all end in the catch and yield 0. Try-with-resources closes the reader and
        // with it the stream.
        try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()))) {
            String inputLine = in.readLine();
            return Integer.valueOf(inputLine);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    //*************************************************************************
    private void abrirFichaPlayStore() {
        // Tries the store app's market scheme first; when no activity handles it, the same details
        // page opens over http in whatever app handles web links.
        Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store out of the back stack, and MULTIPLE_TASK with NEW_DOCUMENT
        // opens it as its own task rather than on top of this one.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(goToMarket);
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
        }
    }


}
