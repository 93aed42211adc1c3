package ec.gob.sri.anexo.exceptions;

/**
 * Contiene los tipos de fallo comunes que se pueden producir al cargar un archivo XML
 * 
 *
 */
public enum TipoExcepcionArchivoEnum {
	/**
	 * The text of each constant becomes the exception message when the constructor that takes this
	 * enum is used.
	 */
	NO_UNICO("El archivo ZIP debe contener solamente un archivo xml"),
	NO_XML("El archivo contenido dentro del ZIP no tiene extension xml()"),
	ZIP_VACIO("El archivo ZIP debe contener solamente un archivo xml"),
	ERROR_LECTURA("Error de lectura del archivo");
	
	private String descripcion;
	
	TipoExcepcionArchivoEnum(String descri) {
		this.descripcion = descri;
	}

	public String getDescripcion() {
		return descripcion;
	}
	
}
