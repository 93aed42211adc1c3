/*
 * Checked exception for file validation failures; besides the usual message and cause
 * constructors, it can take a TipoExcepcionArchivoEnum constant and use that constant's
 * description as its message.
 */
package ec.gob.sri.anexo.exceptions;

/**
 * Excepcion que sera lanzada cuando se detecte un problema con un archivo.
 * 
 *
 */
public class ExcepcionValidacionArchivo extends Exception {
	private static final long serialVersionUID = 3789775482095024298L;

	public ExcepcionValidacionArchivo() {

	}

	public ExcepcionValidacionArchivo(String message, Throwable cause) {
		super(message, cause);

	}

	public ExcepcionValidacionArchivo(String message) {
		super(message);

	}
	
	/**
	 * The message comes from the constant's description and no cause is attached.
	 */
	public ExcepcionValidacionArchivo(TipoExcepcionArchivoEnum tipoExcepcion) {
		super(tipoExcepcion.getDescripcion());
	}
	
	public ExcepcionValidacionArchivo(Throwable cause) {
		super(cause);
	}
}
