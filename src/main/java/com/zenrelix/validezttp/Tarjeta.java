/*
 * Holds a card holder name and two digit rows and converts them to and from a single string for
 * storage in preferences.
 */
package com.zenrelix.validezttp;

import java.io.Serializable;

public class Tarjeta implements Serializable {

  private static final long serialVersionUID = 1L;
  private String nombre,filauno,filados ;
  
  public Tarjeta(String nombre,String filauno,String filados){
    this.nombre = nombre;
    this.filauno = filauno;
    this.filados = filados;
  }

  public Tarjeta() {
  }

  public String getNombre() {
    return nombre;
  }

  public void setNombre(String nombre) {
    this.nombre = nombre;
  }

  public String getFilauno() {
    return filauno;
  }

  public void setFilauno(String filauno) {
    this.filauno = filauno;
  }

  public String getFilados() {
    return filados;
  }

  public void setFilados(String filados) {
    this.filados = filados;
  }
  
  /**
   * Fields are joined with ",,," separators; for example nombre "X" with rows "123" and
   * "4567890123" gives "nombre:X,,,filauno:123,,,filados:4567890123".
   */
  @Override
  public String toString(){
    String value = "";
    value += "nombre:"+nombre;
    value += ",,,";
    value += "filauno:"+filauno;
    value += ",,,";
    value += "filados:"+filados;
    
    return value;
  }
  
  /**
   * This reverses toString. The value must contain at least two ",,," separators, or split[1] or
   * split[2] throws, and a field that contains ",,," or a label text will not come back unchanged.
   */
  public static Tarjeta getTarjeta(String value){
    String[] split = value.split(",,,");
    Tarjeta t = new Tarjeta();
    t.nombre = split[0].replace("nombre:", "");
    t.filauno = split[1].replace("filauno:", "");
    t.filados = split[2].replace("filados:", "");
    return t;
  }
}
