package com.syvano.smarttest;

import android.net.Uri;

/**
 * One row of the tests list, set once in the constructor; idImagen holds an image Uri.
 */
public class EntradaListaTests {
    private Uri idImagen;
    private String textoEncima, textoDebajo, fechaUltimoResultado;

    public EntradaListaTests(Uri ii, String tE, String tD, String fe) {
        this.idImagen=ii;
        this.textoEncima=tE;
        this.textoDebajo=tD;
        this.fechaUltimoResultado=fe;
    }

    public String getTextoEncima() {
        return textoEncima;
    }

    public String getTextoDebajo() {
        return textoDebajo;
    }

    public Uri getIdImagen() {
        return idImagen;
    }

    public String getFechaUltimoResultado() {
        return fechaUltimoResultado;
    }
}
