/*
 * Queues a download of a sample questions text file through the system DownloadManager, picking a
 * Spanish or an English sample by the device language and saving it under that sample's file name
 * in the public Downloads folder.
 */
package com.syvano.smarttest;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import java.util.Locale;

public class DescargarArchivoTxt extends AppCompatActivity{
    public static void descargarArchivo() {
        String url, description, title, filename;

        // Buscamos el texto para el archivo de ejemplo en el idioma adecuado
        String idioma = Locale.getDefault().getDisplayLanguage();
        // getDisplayLanguage names the default locale's language in that same language, so a
        // Spanish locale yields "español"; every other language gets the English sample.
        if(idioma.equals("espa\u00f1ol")) {
            url="http://www.files-host.example/smarttest/geografia-es.txt";
            description="Archivo .txt de ejemplo";
            title="Archivo de ejemplo de Smart Test";
            filename="geografia-es.txt";
        }
        else {
            url="http://www.files-host.example/smarttest/banderas-en.txt";
            description=".txt example file";
            title="Smart Test example file";
            filename="banderas-en.txt";
        }

        DownloadManager.Request request = new DownloadManager.Request(
                Uri.parse(url));
        request.setDescription(description);
        request.setTitle(title);

        request.allowScanningByMediaScanner();
        // The download notification stays visible while the file downloads and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);

        DownloadManager manager;
        // The static method has no context of its own, so both the system service and the toast
        // use the one from MainActivity.getContext().
        manager = (DownloadManager) MainActivity.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns at once and the system service carries out the download, so the toast
        // below confirms queuing, not completion.
        manager.enqueue(request);
        Toast.makeText(MainActivity.getContext(),R.string.mensaje_descarga, Toast.LENGTH_LONG).show();
    }
}
