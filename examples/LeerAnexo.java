import ec.gob.sri.anexo.exceptions.ExcepcionValidacionArchivo;
import ec.gob.sri.anexo.xml.parser.FileUploadUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipFile;

/**
 * Ejemplo: imprime el xml contenido en cada zip recibido como argumento,
 * o el mensaje de validacion si el zip no es valido.
 */
public class LeerAnexo {

	public static void main(String[] args) throws IOException {
		FileUploadUtil util = new FileUploadUtil();
		for (String ruta : args) {
			System.out.println("== " + ruta);
			// The zip is closed before the uploaded stream, the reverse of the order they were
			// opened
			try (InputStream subido = new FileInputStream(ruta);
					ZipFile zip = util.obtenerZipFile(subido)) {
				ByteArrayOutputStream xml = new ByteArrayOutputStream();
				util.copiar(util.obtenerArchivoUnicoDeZip(zip), xml);
				System.out.println(new String(xml.toByteArray(), "UTF-8"));
			} catch (ExcepcionValidacionArchivo e) {
				// A validation failure only skips this path; any IOException still stops the
				// remaining paths
				System.out.println(e.getMessage());
			}
		}
	}
}
