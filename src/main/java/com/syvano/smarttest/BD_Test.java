/*
 * Stores a quiz app's data in SQLite: tests, the questions of each test, the result of each
 * attempt, and a saved solution per result. Tests is the parent table. The other three refer to it
 * by idTest with cascading deletes, and Soluciones also cascades from Resultados; this only works
 * because onOpen turns foreign keys on for each connection. Nearly every method gets the database
 * from the helper, runs one statement and closes it, so no connection is held between calls. The
 * list methods first read ids or names, then call the single-row getters, which open and close the
 * database again for each row.
 */
package com.syvano.smarttest;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The helper creates the database file on first use and calls onCreate, onUpgrade and onOpen
 * itself; callers only use the insert, query and delete methods below.
 */
public class BD_Test extends SQLiteOpenHelper {

    /**
     * Passing a higher version than the one stored on the device makes the helper call onUpgrade,
     * which discards all existing data.
     */
    public BD_Test(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        // Enable foreign key constraints
        db.execSQL("PRAGMA foreign_keys = ON;");
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // idTest, as INTEGER PRIMARY KEY, is the rowid and is assigned on insert when omitted, as
        // insertarTest does. The 30-character limits are declarative only, since SQLite does not
        // enforce VARCHAR lengths.
        sqLiteDatabase.execSQL("CREATE TABLE Tests (idTest INTEGER PRIMARY KEY," +
                "nombre VARCHAR(30) NOT NULL, " +
                "descripcion VARCHAR(30), " +
                "numPreguntas INT NOT NULL, " +
                "numFallosResta INT NOT NULL, " +
                "numBlancasResta INT NOT NULL)");
        // None of the four options or opcionCorrecta is NOT NULL, so a question can be stored with
        // fewer than four options.
        sqLiteDatabase.execSQL("CREATE TABLE Preguntas (idPregunta INTEGER PRIMARY KEY," +
                "idTest INT NOT NULL, " +
                "enunciado TEXT NOT NULL, " +
                "opcionA TEXT, " +
                "opcionB TEXT, " +
                "opcionC TEXT, " +
                "opcionD TEXT, " +
                "opcionCorrecta VARCHAR, " +
                "FOREIGN KEY (idTest) REFERENCES Tests(idTest) ON DELETE CASCADE)");
        // The question count is copied into each result, so it stays as it was even if the test's
        // numPreguntas is later changed.
        sqLiteDatabase.execSQL("CREATE TABLE Resultados (idResultado INTEGER PRIMARY KEY, " +
                "idTest INT NOT NULL, " +
                "bien INT NOT NULL, " +
                "mal INT NOT NULL, " +
                "blanco INT NOT NULL, " +
                "nota REAL NOT NULL, " +
                "fechaHora VARCHAR NOT NULL, " +
                "tiempo INT NOT NULL," +
                "numPreguntas INT NOT NULL, " +
                "FOREIGN KEY (idTest) REFERENCES Tests(idTest) ON DELETE CASCADE)");
        // A solution belongs to both a test and a result; deleting either parent removes it.
        sqLiteDatabase.execSQL("CREATE TABLE Soluciones (idSolucion INTEGER PRIMARY KEY, " +
                "idTest INT NOT NULL, " +
                "idResultado INT NOT NULL, " +
                "listaPreguntas TEXT NOT NULL, " +
                "listaCorregir TEXT NOT NULL, " +
                "FOREIGN KEY (idTest) REFERENCES Tests(idTest) ON DELETE CASCADE, " +
                "FOREIGN KEY (idResultado) REFERENCES Resultados(idResultado) ON DELETE CASCADE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every version change drops all four tables and rebuilds them empty, so stored tests and
        // results are lost; the CREATE statements below must stay identical to those in onCreate.
        db.execSQL("DROP TABLE IF EXISTS Tests");
        db.execSQL("DROP TABLE IF EXISTS Preguntas");
        db.execSQL("DROP TABLE IF EXISTS Resultados");
        db.execSQL("DROP TABLE IF EXISTS Soluciones");

        db.execSQL("CREATE TABLE Tests (idTest INTEGER PRIMARY KEY," +
                "nombre VARCHAR(30) NOT NULL, " +
                "descripcion VARCHAR(30), " +
                "numPreguntas INT NOT NULL, " +
                "numFallosResta INT NOT NULL, " +
                "numBlancasResta INT NOT NULL)");
        db.execSQL("CREATE TABLE Preguntas (idPregunta INTEGER PRIMARY KEY," +
                "idTest INT NOT NULL, " +
                "enunciado TEXT NOT NULL, " +
                "opcionA TEXT, " +
                "opcionB TEXT, " +
                "opcionC TEXT, " +
                "opcionD TEXT, " +
                "opcionCorrecta VARCHAR, " +
                "FOREIGN KEY (idTest) REFERENCES Tests(idTest) ON DELETE CASCADE)");
        db.execSQL("CREATE TABLE Resultados (idResultado INTEGER PRIMARY KEY, " +
                "idTest INT NOT NULL, " +
                "bien INT NOT NULL, " +
                "mal INT NOT NULL, " +
                "blanco INT NOT NULL, " +
                "nota REAL NOT NULL, " +
                "fechaHora VARCHAR NOT NULL, " +
                "tiempo INT NOT NULL," +
                "numPreguntas INT NOT NULL, " +
                "FOREIGN KEY (idTest) REFERENCES Tests(idTest) ON DELETE CASCADE)");
        db.execSQL("CREATE TABLE Soluciones (idSolucion INTEGER PRIMARY KEY, " +
                "idTest INT NOT NULL, " +
                "idResultado INT NOT NULL, " +
                "listaPreguntas TEXT NOT NULL, " +
                "listaCorregir TEXT NOT NULL, " +
                "FOREIGN KEY (idTest) REFERENCES Tests(idTest) ON DELETE CASCADE, " +
                "FOREIGN KEY (idResultado) REFERENCES Resultados(idResultado) ON DELETE CASCADE)");

    }
    // INSERTAR TEST EN LA BASE DE DATOS
    public void insertarTest(String nombre, String descripcion, int numPreguntas, int numFallosResta, int numBlancasResta){
        // SQLiteDatabase.insert reports failure by returning -1 instead of throwing, and that
        // value is ignored, so a null nombre, which breaks NOT NULL, leaves no row and no error
        // reaches the caller. The table has no UNIQUE constraint on nombre, so duplicate names are
        // accepted here; existeTest is the check the code offers for that.
        SQLiteDatabase db = getWritableDatabase();

        if (db != null){

            ContentValues valores = new ContentValues();
            valores.put("nombre", nombre);
            valores.put("descripcion", descripcion);
            valores.put("numPreguntas", numPreguntas);
            valores.put("numFallosResta", numFallosResta);
            valores.put("numBlancasResta", numBlancasResta);
            db.insert("Tests", null, valores);
            db.close();
        }
    }
    // INSERTAR PREGUNTA EN LA BASE DE DATOS
    public void insertarPregunta(int idTest,String enunciado, String opcionA, String opcionB, String opcionC, String opcionD, String opcionCorrecta){
        // With foreign keys on, an idTest that matches no test makes the insert fail and return
        // -1, which is ignored here.
        SQLiteDatabase db = getWritableDatabase();

        if (db != null){

            ContentValues valores = new ContentValues();
            valores.put("idTest", idTest);
            valores.put("enunciado", enunciado);
            valores.put("opcionA", opcionA);
            valores.put("opcionB", opcionB);
            valores.put("opcionC", opcionC);
            valores.put("opcionD", opcionD);
            valores.put("opcionCorrecta", opcionCorrecta);
            db.insert("Preguntas", null, valores);
            db.close();
        }
    }
    // INSERTAR RESULTADO DE UN TEST EN LA BASE DE DATOS
    public void insertarResultado(int idTest, int bien, int mal, int blanco, double nota, String fechaHora, long tiempo, int numPreguntas){
        // tiempo is a long and fits the INT column, as SQLite stores integers in up to 8 bytes.
        // fechaHora later serves as a lookup and delete key in obtenerIdResultado and
        // eliminarResultado, so two results saved with the same string are treated as one by those
        // methods.
        SQLiteDatabase db = getWritableDatabase();
        if (db != null){
            ContentValues valores = new ContentValues();
            valores.put("idTest", idTest);
            valores.put("bien", bien);
            valores.put("mal", mal);
            valores.put("blanco", blanco);
            valores.put("nota", nota);
            valores.put("fechaHora", fechaHora);
            valores.put("tiempo", tiempo);
            valores.put("numPreguntas", numPreguntas);
            db.insert("Resultados", null, valores);
            db.close();
        }
    }
    // OBTENER EL ID DEL ÚLTIMO RESULTADO INSERTADO
    public int obtenerIdUltimoResultado(){
        // MAX runs over the whole table, not per test, so this is the id of the newest result of
        // any test. As insertarResultado returns no id, reading this right after it gives the new
        // row's id, provided no other result was inserted in between. An aggregate always returns
        // one row, so on an empty table the value read is NULL.
        SQLiteDatabase db = getReadableDatabase();
        int resultado = 0;
        if (db != null) {
            if(!db.isOpen()){
                db = getReadableDatabase();
            }
            Cursor cursor = db.rawQuery("SELECT MAX(idResultado) FROM Resultados",new String[] {});
            if (cursor.moveToFirst()) {
                resultado = cursor.getInt(0);
                cursor.close();
            }
            db.close();
        }
        return resultado;
    }
    // INSERTAR SOLUCION DE UN TEST EN LA BASE DE DATOS
    public void insertarSolucion(int idTest, int idResultado, String listaPreguntas, String listaCorregir){
        // idResultado must refer to an existing result. Deleting that result later, directly or by
        // deleting its test, deletes this row too. Both list strings are stored exactly as given;
        // their format is set by the caller and read back by obtenerListaPreguntasSolucion and
        // obtenerListaCorregirSolucion.
        SQLiteDatabase db = getWritableDatabase();
        if (db != null){
            ContentValues valores = new ContentValues();
            valores.put("idTest", idTest);
            valores.put("idResultado", idResultado);
            valores.put("listaPreguntas", listaPreguntas);
            valores.put("listaCorregir", listaCorregir);
            db.insert("Soluciones", null, valores);
            db.close();
        }
    }
    // BUSCA UN TEST POR SU NOMBRE Y DEVUELVE SU EXISTENCIA EN LA BASE DE DATOS DE TESTS
    public boolean existeTest(String nombre){
        boolean existe = false;
        SQLiteDatabase db = getReadableDatabase();
        if (db != null){
            // Both sides are lowered, so "Mates" and "mates" count as the same name, and
            // modificarTest depends on this. obtenerIdTest, obtenerTest and eliminarTest instead
            // match names exactly.
            Cursor cursor = db.rawQuery("SELECT * FROM Tests WHERE LOWER(nombre)=LOWER(?)",new String[] {nombre});
            if (cursor.moveToFirst()){
                if(cursor.getCount() != 0){
                    existe = true;
                }
            }
            cursor.close();
            db.close();
        }
        return existe;
    }
    // BUSCA UN TEST POR SU NOMBRE Y DEVUELVE SU ID
    public int obtenerIdTest (String nombre) {
        // Unlike existeTest, this match is exact and case-sensitive, so "mates" does not find
        // "Mates". Returns 0 when no test matches, and one of the ids when several tests share the
        // name.
        SQLiteDatabase db = getReadableDatabase();

        int resultado = 0;

        if (db != null) {
            // Se genera un array de String con los argumentos de búsqueda
            String[] argumentosCampos = new String[]{nombre};

            if(!db.isOpen()){
                db = getReadableDatabase();
            }
            // Se busca en la tabla Tests el test con el nombre pasado
            Cursor cursor = db.rawQuery("SELECT idTest FROM Tests" + "  WHERE nombre=?", argumentosCampos);

            if (cursor.moveToFirst()) {
                resultado = cursor.getInt(0);
            }
            cursor.close();
            db.close();
        }
        return resultado;
    }
    // BUSCA UN RESULTADO POR SU FECHA Y DEVUELVE SU ID
    public int obtenerIdResultado (String fechaHora) {
        // fechaHora is compared as a plain string, so the caller must pass it in exactly the
        // stored format. Returns 0 when nothing matches.
        SQLiteDatabase db = getReadableDatabase();

        int resultado = 0;

        if (db != null) {
            // Se genera un array de String con los argumentos de búsqueda
            String[] argumentosCampos = new String[]{fechaHora};

            if(!db.isOpen()){
                db = getReadableDatabase();
            }
            Cursor cursor = db.rawQuery("SELECT idResultado FROM Resultados" + "  WHERE fechaHora=?", argumentosCampos);

            if (cursor.moveToFirst()) {
                resultado = cursor.getInt(0);
            }
            cursor.close();
            db.close();
        }
        return resultado;
    }
    // DEVUELVE EL ÚLTIMO RESULTADO DE REALIZAR UN TEST DADO SU ID
    public Resultado obtenerUltimoResultadoTest(int idTest) {
        SQLiteDatabase db = getReadableDatabase();
        Resultado resultado = null;
        if (db != null) {
            // The id is bound twice because the query has two placeholders, one in the outer
            // filter and one in the subquery.
            String[] argumentosCampos = new String[]{String.valueOf(idTest), String.valueOf(idTest)};

            if(!db.isOpen()){
                db = getReadableDatabase();
            }
            // The subquery finds the highest idResultado for this test and the outer query returns
            // that row. For idTest 3 with results 4, 9 and 12, row 12 comes back; with no results
            // the subquery yields NULL, no row matches and null is returned.
            Cursor cursor = db.rawQuery("SELECT * FROM Resultados" + " WHERE idTest=? AND "
                    + "idResultado=(SELECT MAX(idResultado) FROM Resultados WHERE idTest=?)", argumentosCampos);

            // Columns 1 to 8 are idTest, bien, mal, blanco, nota, fechaHora, tiempo and
            // numPreguntas in CREATE TABLE order, and the id in column 0 is not passed. nota is
            // read with getFloat, so it comes back at float precision. Adding a column to the
            // table before numPreguntas would shift these indexes.
            if (cursor.moveToFirst()) {
                // Se crea el objeto Resultado
                resultado = new Resultado(cursor.getInt(1), cursor.getInt(2), cursor.getInt(3), cursor.getInt(4), cursor.getFloat(5), cursor.getString(6), cursor.getLong(7), cursor.getInt(8));
            }
            cursor.close();
            db.close();
        }
        return resultado;
    }
    // BUSCA UN TEST POR SU NOMBRE Y DEVUELVE UN OBJETO TEST
    public Test obtenerTest(String nombre) {
        SQLiteDatabase db = getReadableDatabase();
        Test resultado = null;
        if (db != null) {
            String[] argumentosCampos = new String[]{nombre};
            if(!db.isOpen()){
                db = getReadableDatabase();
            }
            // Exact, case-sensitive match on the name; returns null when nothing matches.
            Cursor cursor = db.rawQuery("SELECT * FROM Tests" + "  WHERE nombre=?", argumentosCampos);
            // Columns 1 to 5 map to nombre, descripcion, numPreguntas, numFallosResta and
            // numBlancasResta; the idTest in column 0 is not kept in the object.
            if (cursor.moveToFirst()) {
                // Se crea el objeto test
                resultado = new Test(cursor.getString(1), cursor.getString(2), cursor.getInt(3), cursor.getInt(4), cursor.getInt(5));
            }
            cursor.close();
            db.close();
        }
        return resultado;
    }
    // BUSCA UNA PREGUNTA POR SU ID Y DEVUELVE UN OBJETO PREGUNTA
    private Pregunta obtenerPregunta(int idPregunta) {
        // Used by obtenerPreguntasTest, once for each question id it found. Returns null for an
        // unknown id.
        SQLiteDatabase db = getReadableDatabase();
        Pregunta resultado = null;
        if (db != null) {

            String[] argumentosCampos = new String[]{String.valueOf(idPregunta)};

            if(!db.isOpen()){
                db = getReadableDatabase();
            }

            Cursor cursor = db.rawQuery("SELECT * FROM Preguntas" + "  WHERE idPregunta=?", argumentosCampos);

            // Columns 1 to 7 are idTest, enunciado, the four options and opcionCorrecta;
            // idPregunta is not passed.
            if (cursor.moveToFirst()) {
                // Se crea el objeto pregunta
                resultado = new Pregunta(cursor.getInt(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7));
                cursor.close();
            }
            db.close();
        }
        return resultado;
    }
    // BUSCA UN RESULTADO POR SU ID Y DEVUELVE UN OBJETO RESULTADO
    public Resultado obtenerResultado(int idResultado){
        SQLiteDatabase db = getReadableDatabase();
        Resultado resultado = null;
        if (db != null) {
            String[] argumentosCampos = new String[]{String.valueOf(idResultado)};
            if(!db.isOpen()){
                db = getReadableDatabase();
            }
            // Returns null when no result has this id; obtenerResultadosTest calls it once per row
            // it finds.
            Cursor cursor = db.rawQuery("SELECT * FROM Resultados" + "  WHERE idResultado=?", argumentosCampos);
            // Same column mapping as in obtenerUltimoResultadoTest, with nota again read at float
            // precision.
            if (cursor.moveToFirst()) {
                // Se crea el objeto resultado
                resultado = new Resultado(cursor.getInt(1), cursor.getInt(2), cursor.getInt(3), cursor.getInt(4), cursor.getFloat(5), cursor.getString(6), cursor.getLong(7), cursor.getInt(8));
            }
            cursor.close();
            db.close();
        }
        return resultado;
    }
    // OBTENER LOS TESTS DE LA BASE DE DATOS, FILTRADOS POR BÚSQUEDA O SEGÚN EL CRITERIO DE ORDEN
    public ArrayList<Test> obtenerListaTests(String busqueda, String criterioOrden){
        // busqueda must not be null, as equals is called on it; an empty string selects the
        // ordered listing instead of a search.
        ArrayList<Test> listaTest= new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        if (db != null) {
            Cursor cursor ;
            if (!busqueda.equals("")){
                // A non-empty search ignores criterioOrden and always sorts by name. The term is
                // wrapped in %, so "mat" matches any name containing it; SQLite's LIKE ignores
                // case for ASCII letters, and a % or _ typed by the user acts as a wildcard.
                cursor = db.rawQuery("SELECT * FROM Tests WHERE nombre LIKE ? ORDER BY " +
                        " LOWER(nombre)",new String[] {"%" + busqueda + "%"});
            }else{
                switch (criterioOrden) {
                    case "CRONO1":
                        // New rows normally get an id one above the largest, so ascending idTest
                        // lists tests from oldest to newest, and CRONO2 gives the reverse.
                        cursor = db.rawQuery("SELECT * FROM Tests ORDER BY idTest",null);
                        break;

                    case "CRONO2":
                        cursor = db.rawQuery("SELECT * FROM Tests ORDER BY idTest DESC",null);
                        break;

                    case "CRONO3":
                        // Each test appears once. Its sort key is the idResultado of its latest
                        // result. Tests with no results have NULL, so they sort first here and
                        // last in CRONO4.
                        cursor = db.rawQuery("SELECT * FROM Tests t LEFT JOIN Resultados r " +
                                "ON t.idTest=r.idTest GROUP BY t.idTest ORDER BY MAX(r.idResultado)",null);
                        break;

                    // Same grouping as CRONO3 but descending, so the test with the most recent
                    // result comes first and tests never taken come last.
                    case "CRONO4":
                        cursor = db.rawQuery("SELECT * FROM Tests t LEFT JOIN Resultados r " +
                                "ON t.idTest=r.idTest GROUP BY t.idTest ORDER BY MAX(r.idResultado) DESC",null);
                        break;

                    case "ALFA_AZ":
                        // LOWER makes the sort ignore case, so "algebra" comes before "Biología"
                        // even though uppercase letters sort first in a plain binary order.
                        cursor = db.rawQuery("SELECT * FROM Tests ORDER BY LOWER(nombre)",null);
                        break;

                    case "ALFA_ZA":
                        cursor = db.rawQuery("SELECT * FROM Tests ORDER BY LOWER(nombre) DESC",null);
                        break;

                    default:
                        // Any other criterioOrden gives no ORDER BY, so the order is whatever
                        // SQLite returns.
                        cursor = db.rawQuery("SELECT * FROM Tests",null);
                        break;
                }
            }
            // Column 1 is nombre in every branch, including the joins, since the columns of Tests
            // come first in SELECT *. Each name is looked up again through obtenerTest, which runs
            // its own query and closes the database; if two tests share a name, both rows yield
            // the same match.
            if (cursor.moveToFirst()) {
                do {
                    listaTest.add(obtenerTest(cursor.getString(1)));
                } while(cursor.moveToNext());
            }
            if(!cursor.isClosed()){
                cursor.close();
            }
            db.close();
        }
        return listaTest;
    }
    // DEVUELVE EL ARRAYLIST DE PREGUNTAS DE UN TEST DADO SU ID
    public ArrayList<Pregunta> obtenerPreguntasTest(int idTest){
        ArrayList<Pregunta> listaPreguntas= new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // Returns an empty list when the test has no questions. There is no ORDER BY, so the order
        // is SQLite's scan order.
        String[] argumentosCampos = new String[]{String.valueOf(idTest)};
        if (db != null) {
            Cursor cursor = db.rawQuery("SELECT * FROM Preguntas" + "  WHERE idTest=?", argumentosCampos);
            // Only the id is read here; each question is rebuilt by obtenerPregunta with a
            // separate query.
            if (cursor.moveToFirst()) {
                do {
                    // Se añade el objeto Pregunta al arrayList listaPreguntas
                    listaPreguntas.add(obtenerPregunta(cursor.getInt(0)));
                } while(cursor.moveToNext());
            }
            if(!cursor.isClosed()){
                cursor.close();
            }
            db.close();
        }
        return listaPreguntas;
    }
    // DEVUELVE EL ARRAYLIST DE RESULTADOS DE UN TEST DADO SU ID
    public ArrayList<Resultado> obtenerResultadosTest(int idTest){
        ArrayList<Resultado> listaResultados= new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        String[] argumentosCampos = new String[]{String.valueOf(idTest)};
        if (db != null) {
            // Same two-step pattern as obtenerPreguntasTest: ids come from this query and full
            // rows from obtenerResultado; an empty list means the test has no results.
            Cursor cursor = db.rawQuery("SELECT * FROM Resultados" + "  WHERE idTest=?", argumentosCampos);
            if (cursor.moveToFirst()) {
                do {
                    // Se añade el objeto Resultado al arrayList listaResultados
                    listaResultados.add(obtenerResultado(cursor.getInt(0)));
                } while(cursor.moveToNext());
            }
            if(!cursor.isClosed()){
                cursor.close();
            }
            db.close();
        }
        return listaResultados;
    }
    // ELIMINA UN TEST DE LA BASE DE DATOS DADO SU NOMBRE
    public void eliminarTest(String nombre){
        // Deletes by exact name. Because onOpen enables foreign keys, the cascade also removes the
        // test's questions and results, and through the results their solutions.
        SQLiteDatabase db = getWritableDatabase();
        String [] args = new String[] {nombre};
        if (db != null) {
            if(!db.isOpen()){
                db = getWritableDatabase();
            }
            db.delete("Tests","nombre=?",args);
            db.close();
        }
    }
    // MODIFICA UN TEST DE LA BASE DE DATOS (TABLA TESTS)
    public boolean modificarTest(String nombreActual, String nuevoNombre, String descripcion, int numPreguntas, int numFallosResta, int numBlancasResta){
        // existeTest ignores case and also matches the test being edited, so the test's own name
        // is allowed in any case, such as "Mates" to "MATES".
        if (existeTest(nuevoNombre) && !nuevoNombre.equalsIgnoreCase(nombreActual)){
            // Reached only when the new name belongs to a different test; nothing is written in
            // that case.
            return false;
        }
        SQLiteDatabase db = getWritableDatabase();
        if (db != null) {
            ContentValues valores = new ContentValues();
            valores.put("nombre", nuevoNombre);
            valores.put("descripcion", descripcion);
            valores.put("numPreguntas", numPreguntas);
            valores.put("numFallosResta", numFallosResta);
            valores.put("numBlancasResta", numBlancasResta);
            // true is returned even when no row has nombreActual, since the count that update
            // returns is not checked. Child rows refer to idTest, not to the name, so a rename
            // leaves questions and results attached.
            db.update("Tests", valores, "nombre=?", new String[]{nombreActual});
            db.close();
            return true;
        }
        return false;
    }
    // ELIMINA TODAS LA PREGUNTAS DE UN TEST EN LA BASE DE DATOS
    public void eliminarPreguntasTest(int idTest) {
        // Removes every question of the test but leaves its results and solutions, which do not
        // reference questions.
        SQLiteDatabase db = getWritableDatabase();
        String [] args = new String[] {Integer.toString(idTest)};
        if (db != null) {
            if(!db.isOpen()){
                db = getWritableDatabase();
            }
            db.delete("Preguntas","idTest=?",args);
            db.close();
        }
    }
    // ELIMINA TODOS LOS RESULTADOS DE UN TEST DADO SU ID
    public void eliminarResultadosTest(int idTest) {
        // Deleting results also removes their solutions through the idResultado cascade; the test
        // and its questions stay.
        SQLiteDatabase db = getWritableDatabase();
        String [] args = new String[] {Integer.toString(idTest)};
        if (db != null) {
            if(!db.isOpen()){
                db = getWritableDatabase();
            }
            db.delete("Resultados","idTest=?",args);
            db.close();
        }
    }
    // ELIMINA UN RESULTADO DADO SU FECHA/HORA
    public void eliminarResultado(String fechaHora) {
        // Every result whose fechaHora equals this string is deleted, along with its solutions; if
        // two results share the string, both go.
        SQLiteDatabase db = getWritableDatabase();
        String [] args = new String[] {fechaHora};
        if (db != null) {
            if(!db.isOpen()){
                db = getWritableDatabase();
            }
            db.delete("Resultados","fechaHora=?",args);
            db.close();
        }
    }
    // DEVUELVE EL NÚMERO DE RESULTADOS DE UN TEST DADO SU NOMBRE
    public int contarResultadosTest(String nombreTest){
        // Se obtiene el id del test pasando el nombre del mismo como parámetro, y se pasa a string
        String idTest = String.valueOf(obtenerIdTest(nombreTest));
        // An unknown name gives id 0 from obtenerIdTest, and the query for idTest 0 matches
        // nothing, so the count is 0. The name match is exact, so a name in a different letter
        // case also gives 0.
        SQLiteDatabase db = getReadableDatabase();
        int contador = 0;
        String[] argumentosCampos = new String[]{idTest};
        if (db != null) {
            Cursor cursor = db.rawQuery("SELECT * FROM Resultados WHERE idTest=?", argumentosCampos);
            // getCount makes the cursor run the query to the end, so rows are counted without
            // reading any of them.
            contador = cursor.getCount();
            cursor.close();
            db.close();

        }
        return contador;
    }
    // COGER DE LA BD EL STRING DE LA LISTA DE PREGUNTAS DE UNA SOLUCION GUARDADA
    public String obtenerListaPreguntasSolucion(int idResultado){
        // Returns "" when no solution exists for this result. If several solutions share
        // idResultado, only the first row found is used.
        SQLiteDatabase db = getReadableDatabase();
        String resultado = "";
        if (db != null) {
            String[] argumentosCampos = new String[]{String.valueOf(idResultado)};
            if(!db.isOpen()){
                db = getReadableDatabase();
            }
            Cursor cursor = db.rawQuery("SELECT listaPreguntas FROM Soluciones WHERE idResultado=?", argumentosCampos);
            if (cursor.moveToFirst()) {
                resultado = cursor.getString(0);
            }
            cursor.close();
            db.close();
        }
        return resultado;
    }
    // COGER DE LA BD EL STRING DE LA LISTA DE PREGUNTAS A REPETIR DE UNA SOLUCION GUARDADA
    public String obtenerListaCorregirSolucion(int idResultado){
        // Same lookup as obtenerListaPreguntasSolucion, reading the listaCorregir column instead;
        // it also returns "" when no row matches.
        SQLiteDatabase db = getReadableDatabase();
        String resultado = "";
        if (db != null) {
            String[] argumentosCampos = new String[]{String.valueOf(idResultado)};
            if(!db.isOpen()){
                db = getReadableDatabase();
            }
            Cursor cursor = db.rawQuery("SELECT listaCorregir FROM Soluciones WHERE idResultado=?", argumentosCampos);
            if (cursor.moveToFirst()) {
                resultado = cursor.getString(0);
            }
            cursor.close();
            db.close();
        }
        return resultado;
    }
}
