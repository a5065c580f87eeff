/*
 * Holds one entry of the tests list: an image Uri, the textoEncima and textoDebajo strings, and
 * the date of the last result as a string. All four values are set in the constructor and only
 * read afterwards through getters.
 */
package com.syvano.smarttest;

import android.net.Uri;

public class EntradaListaTests {
    private Uri idImagen;
    private String textoEncima, textoDebajo, fechaUltimoResultado;

    public EntradaListaTests(Uri idImagen, String textoEncima, String textoDebajo, String fechaUltimoResultado) {
        this.idImagen=idImagen;
        this.textoEncima=textoEncima;
        this.textoDebajo=textoDebajo;
        this.fechaUltimoResultado=fechaUltimoResultado;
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
