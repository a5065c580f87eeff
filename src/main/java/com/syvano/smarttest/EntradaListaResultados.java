package com.syvano.smarttest;

/**
 * One row of the results list, set once in the constructor and read through getters.
 */
public class EntradaListaResultados {
    private int bien;
    private int mal;
    private int blanco;
    private float nota;
    private long tiempo;
    private String fechaHora;
    private int numPreguntas;

    /**
     * Arguments map in order to bien, mal, blanco, nota, tiempo, fechaHora and numPreguntas.
     */
    public EntradaListaResultados(int b, int m, int bl, float n, long t, String fh, int np) {
        this.bien = b;
        this.mal = m;
        this.blanco = bl;
        this.nota = n;
        this.tiempo=t;
        this.fechaHora=fh;
        this.numPreguntas = np;
    }

    public int getBien() {
        return bien;
    }

    public int getMal() {
        return mal;
    }

    public int getBlanco() {
        return blanco;
    }

    public float getNota() {
        return nota;
    }

    public long getTiempo() {
        return tiempo;
    }

    public String getFechaHora() {
        return fechaHora;
    }

    public int getNumPreguntas() {
        return numPreguntas;
    }
}
