package com.syvano.smarttest;

import android.content.Context;

import java.util.ArrayList;

/**
 * The results list's adapter: the same row binding as the tests list, over EntradaListaResultados.
 */
public abstract class AdaptadorListaResultados extends AdaptadorListaTests {

    public AdaptadorListaResultados(Context contexto, int idVista, ArrayList<?> entradas) {
        super(contexto, idVista, entradas);
    }
}
