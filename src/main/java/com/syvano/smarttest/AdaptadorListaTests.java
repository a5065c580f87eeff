package com.syvano.smarttest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * List adapter that inflates the row layout for each entry and hands the entry and its row to
 * onEntrada, which the screen overrides to fill the row's views.
 */
public abstract class AdaptadorListaTests extends BaseAdapter {

    private ArrayList<?> entradas;
    private int idVista;
    private Context contexto;

    public AdaptadorListaTests(Context contexto, int idVista, ArrayList<?> entradas) {
        this.contexto = contexto;
        this.idVista = idVista;
        this.entradas = entradas;
    }

    @Override
    public View getView(int posicion, View view, ViewGroup padre) {
        if (view == null) {
            view = LayoutInflater.from(contexto).inflate(idVista, padre, false);
        }
        onEntrada(entradas.get(posicion), view);
        return view;
    }

    @Override
    public int getCount() { return entradas.size(); }

    @Override
    public Object getItem(int posicion) { return entradas.get(posicion); }

    @Override
    public long getItemId(int posicion) { return posicion; }

    /** Fills the row view with the data of the entry. */
    public abstract void onEntrada(Object entrada, View view);
}
