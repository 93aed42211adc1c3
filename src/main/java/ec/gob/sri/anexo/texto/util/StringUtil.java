package ec.gob.sri.anexo.texto.util;

/**
 * Clase en la que se incluyen los metodos para las operaciones relacionadas con
 * cadenas de caracteres
 * 
 * 
 */
public final class StringUtil {

	private StringUtil() {
		//Evitar instanciamiento
	}
	
	/**
	 * Verifica si la cadena es nula o vacia
	 * @param cadena
	 * @return true si es nula o si es vacia
	 */
	public static boolean isNullOrEmpty(String cadena) {
		// Only the zero-length string counts as empty; a string of spaces does not.
		return (cadena == null || "".equals(cadena));
	}
	
}
