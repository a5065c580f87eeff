/*
 * Holds one result entry: the bien, mal and blanco counts, the nota, the tiempo value, the
 * fechaHora string and the question count. Every field is set only in the constructor and read
 * through getters, so an entry never changes after creation.
 */
package com.syvano.smarttest;

public class EntradaListaResultados {
    private int bien;
    private int mal;
    private int blanco;
    private float nota;
    private long tiempo;
    private String fechaHora;
    private int numPreguntas;

    public EntradaListaResultados(int bien, int mal, int blanco, float nota, long tiempo, String fechaHora, int numPreguntas) {
        this.bien = bien;
        this.mal = mal;
        this.blanco = blanco;
        this.nota = nota;
        this.tiempo=tiempo;
        this.fechaHora=fechaHora;
        this.numPreguntas = numPreguntas;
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
