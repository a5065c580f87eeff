/*
 * Holds in one place the string and integer constants the app shares: permission request codes,
 * the in-app billing item id, the SQLite statements that create, drop and query the four tables
 * Tests, Resultados, Preguntas and Soluciones, and the table and column names. Query strings take
 * their values through ? placeholders. Name constants repeat identifiers written literally inside
 * the SQL, so renaming a column means editing both the DDL string and its name constant.
 * CreateTestActivity opens the database under nombreBD and requests storage access with the read
 * request code.
 */
package com.syvano.smarttest;

public class Constantes {

    // Códigos de petición para solicitar permisos al usuario.
    static final int REQUEST_CODE_PERMISO_READ_EXTERNAL_STORAGE = 1;
    /**
     * Each request code must differ from the others, since the permission result callback tells
     * requests apart only by this number; the read code 1 is the one matched in
     * CreateTestActivity.
     */
    static final int REQUEST_CODE_PERMISO_WRITE_EXTERNAL_STORAGE = 2;

    // Id para activar el In App Billing con el item Pro.
    static final String SKU_PRO = "item_pro";

    // Sentencias SQL para crear las tablas de la base de datos.
    static final String sqlCreateTests = "CREATE TABLE Tests (idTest INTEGER PRIMARY KEY," +
            "nombre VARCHAR(30) NOT NULL, " +
            "descripcion VARCHAR(30), " +
            "numPreguntas INT NOT NULL, " +
            "numFallosResta INT NOT NULL, " +
            "numBlancasResta INT NOT NULL)";
    /**
     * Each result belongs to one test; with ON DELETE CASCADE, deleting a test also removes its
     * results, and through the Soluciones key on idResultado their solutions, provided SQLite
     * foreign key enforcement is switched on for the connection. numPreguntas is stored again
     * here, so a result keeps the question count it was scored against.
     */
    static final String sqlCreateResultados = "CREATE TABLE Resultados (idResultado INTEGER PRIMARY KEY, " +
            "idTest INT NOT NULL, " +
            "bien INT NOT NULL, " +
            "mal INT NOT NULL, " +
            "blanco INT NOT NULL, " +
            "nota REAL NOT NULL, " +
            "fechaHora VARCHAR NOT NULL, " +
            "tiempo INT NOT NULL," +
            "numPreguntas INT NOT NULL, " +
            "FOREIGN KEY (idTest) REFERENCES Tests(idTest) ON DELETE CASCADE)";
    /**
     * opcionCorrecta holds a single letter; CreateTestActivity writes A, B, C or D after stripping
     * the @@ marker from the chosen option.
     */
    static final String sqlCreatePreguntas = "CREATE TABLE Preguntas (idPregunta INTEGER PRIMARY KEY," +
            "idTest INT NOT NULL, " +
            "enunciado TEXT NOT NULL, " +
            "opcionA TEXT, " +
            "opcionB TEXT, " +
            "opcionC TEXT, " +
            "opcionD TEXT, " +
            "opcionCorrecta VARCHAR, " +
            "FOREIGN KEY (idTest) REFERENCES Tests(idTest) ON DELETE CASCADE)";
    /**
     * A solution row points at both its test and its result, so it is removed when either is
     * deleted; both list columns are stored as text.
     */
    static final String sqlCreateSoluciones = "CREATE TABLE Soluciones (idSolucion INTEGER PRIMARY KEY, " +
            "idTest INT NOT NULL, " +
            "idResultado INT NOT NULL, " +
            "listaPreguntas TEXT NOT NULL, " +
            "listaCorregir TEXT NOT NULL, " +
            "FOREIGN KEY (idTest) REFERENCES Tests(idTest) ON DELETE CASCADE, " +
            "FOREIGN KEY (idResultado) REFERENCES Resultados(idResultado) ON DELETE CASCADE)";

    // Sentencias SQL para eliminar las tablas de la base de datos.
    static final String sqlDropTableTests = "DROP TABLE IF EXISTS Tests";
    /**
     * IF EXISTS lets these run on a database where the table is absent without raising an error.
     */
    static final String sqlDropTableResultados = "DROP TABLE IF EXISTS Resultados";
    static final String sqlDropTablePreguntas = "DROP TABLE IF EXISTS Preguntas";
    static final String sqlDropTableSoluciones = "DROP TABLE IF EXISTS Soluciones";

    // Sentencias SQL para la tabla Tests.
    static final String sqlObtenerTest = "SELECT * FROM Tests  WHERE nombre=?";
    static final String sqlObtenerTodaLaTablaTests = "SELECT * FROM Tests";
    /**
     * LOWER makes the order ignore case, so apple sorts before Banana instead of after it, as
     * plain byte order would put uppercase B first.
     */
    static final String sqlCronoAZ = "SELECT * FROM Tests ORDER BY LOWER(nombre)";
    static final String sqlCronoZA = "SELECT * FROM Tests ORDER BY LOWER(nombre) DESC";
    /**
     * The LEFT JOIN keeps tests that have no result, with a NULL idResultado; SQLite sorts NULL
     * first in ascending order and last with DESC, so untaken tests lead here and trail in the
     * next query. GROUP BY idTest leaves one row per test.
     */
    static final String sqlResultadoMasAntiguoPrimero = "SELECT * FROM Tests t LEFT JOIN Resultados r ON t.idTest=r.idTest GROUP BY t.idTest ORDER BY r.idResultado";
    static final String sqlResultadoMasAntiguoUltimo = "SELECT * FROM Tests t LEFT JOIN Resultados r ON t.idTest=r.idTest GROUP BY t.idTest ORDER BY r.idResultado DESC";
    static final String sqlMasAntiguoPrimero = "SELECT * FROM Tests ORDER BY idTest";
    static final String sqlMasAntiguoUltimo = "SELECT * FROM Tests ORDER BY idTest DESC";
    /**
     * The bound value must carry any % or _ wildcards itself; SQLite LIKE ignores case only for
     * ASCII letters.
     */
    static final String sqlSearchView = "SELECT * FROM Tests WHERE nombre LIKE ? ORDER BY  LOWER(nombre)";
    static final String sqlObtenerIdTest = "SELECT idTest FROM Tests  WHERE nombre=?";
    /**
     * Compares names ignoring case, so an existing Math blocks a new math; LOWER in SQLite folds
     * only ASCII letters.
     */
    static final String sqlExisteTest = "SELECT * FROM Tests WHERE LOWER(nombre)=LOWER(?)";

    // Sentencias SQL para la tabla Resultados.
    static final String sqlObtenerResultado = "SELECT * FROM Resultados  WHERE idResultado=?";
    /**
     * On an empty Resultados table this still returns one row, whose value is NULL.
     */
    static final String sqlObtenerIdUltimoResultado = "SELECT MAX(idResultado) FROM Resultados";
    static final String sqlObtenerResultadosTest = "SELECT * FROM Resultados  WHERE idTest=?";
    /**
     * The ? appears twice, so the same idTest must be bound twice; the subquery picks the highest
     * idResultado for that test.
     */
    static final String sqlObtenerUltimoResultadoTest = "SELECT * FROM Resultados WHERE idTest=? AND idResultado=(SELECT MAX(idResultado) FROM Resultados WHERE idTest=?)";
    static final String sqlObtenerTodaLaTablaResultados = "SELECT * FROM Resultados";
    /**
     * Returns full rows rather than COUNT(*), so any count comes from the number of rows in the
     * cursor.
     */
    static final String sqlNumResultadosTest = "SELECT * FROM Resultados WHERE idTest=?";
    /**
     * Uses fechaHora as the lookup key; results sharing the same text return one row each.
     */
    static final String sqlObtenerIdResultado = "SELECT idResultado FROM Resultados  WHERE fechaHora=?";

    // Sentencias SQL para la tabla Preguntas.
    static final String sqlObtenerPreguntasTest = "SELECT * FROM Preguntas  WHERE idTest=?";
    static final String sqlObtenerPregunta = "SELECT * FROM Preguntas  WHERE idPregunta=?";
    static final String sqlObtenerTodaLaTablaPreguntas = "SELECT * FROM Preguntas";

    // Sentencias SQL para la tabla Soluciones.
    static final String sqlObtenerListaPreguntasSolucion = "SELECT listaPreguntas FROM Soluciones WHERE idResultado=?";
    static final String sqlObtenerListaCorregirSolucion = "SELECT listaCorregir FROM Soluciones WHERE idResultado=?";
    static final String sqlObtenerSolucion = "SELECT * FROM Soluciones  WHERE idResultado=?";


    /* Clase BD_Test */
    // Variables necesarias para crear las tablas de la base de datos.
    static final String nombreBD = "BDTests";

    /**
     * These names must match the identifiers inside the CREATE TABLE strings above.
     */
    static final String columnaIdentificadorTest = "idTest";
    static final String columnaNombreTest = "nombre";
    static final String columnaDescripcionTest = "descripcion";
    static final String nombreTablaTests = "Tests";

    static final String columnaIdentificadorResultado = "idResultado";
    /**
     * Same text as the Tests identifier column, because the foreign key column keeps the name
     * idTest in Resultados and Preguntas.
     */
    static final String columnaIdentificadorTestResultados = "idTest";
    static final String columnaBien = "bien";
    static final String columnaMal = "mal";
    static final String columnaBlanco = "blanco";
    static final String columnaNota = "nota";
    static final String columnaFechaHora = "fechaHora";
    static final String columnaTiempo = "tiempo";
    static final String nombreTablaResultados = "Resultados";

    static final String columnaIdentificadorPregunta = "idPregunta";
    static final String columnaIdentificadorTestPreguntas = "idTest";
    static final String columnaEnunciado = "enunciado";
    static final String columnaOpcionA = "opcionA";
    static final String columnaOpcionB = "opcionB";
    static final String columnaOpcionC = "opcionC";
    static final String columnaOpcionD = "opcionD";
    static final String columnaOpcionCorrecta = "opcionCorrecta";
    static final String nombreTablaPreguntas = "Preguntas";

    static final String columnaIdentificadorSolucion = "idSolucion";
    static final String columnaListaPreguntas = "listaPreguntas";
    static final String columnaListaCorregir = "listaCorregir";
    static final String nombreTablaSoluciones = "Soluciones";

    // Columna común a las tablas Tests y Resultados.
    static final String columnaNumPreguntas = "numPreguntas";

    // Columnas de la tabla correspondiente a los datos de un test.
    static final String columnaNumFallosResta = "numFallosResta";
    static final String columnaNumBlancasResta = "numBlancasResta";
}
