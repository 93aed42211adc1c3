package ec.gob.sri.anexo.xml.parser;

import ec.gob.sri.anexo.exceptions.ExcepcionValidacionArchivo;
import ec.gob.sri.anexo.exceptions.TipoExcepcionArchivoEnum;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.log4j.Logger;

/**
 * Se incluyen los metodos o al menos el disenio de los metodos que se vayan a utilizar para operaciones con archivos
 * subidos, ademas es una clase en que se encapsulan las fuentes de librerias externas.
 * 
 *
 */
public class FileUploadUtil {

	private static final Logger LOG = Logger.getLogger(FileUploadUtil.class);
	private static final int TAMANIO_BUFFER = 1024;

	/**
	 * Obtiene el contenido del unico archivo xml contenido en el zip
	 * @param archivoZip zip del que se lee la entrada
	 * @return input stream con el contenido de la entrada
	 * @throws ExcepcionValidacionArchivo si el zip no contiene un unico archivo xml legible
	 */
	public InputStream obtenerArchivoUnicoDeZip(ZipFile archivoZip) throws ExcepcionValidacionArchivo {
		InputStream datos = null;
		// The checks run in this order: more than one entry, then no entry, then the name, and
		// only then opening the stream.
		List<? extends ZipEntry> listaEntradas = Collections.list(archivoZip.entries());
		if (listaEntradas != null) {
			if (listaEntradas.size() > 1) {
				throw new ExcepcionValidacionArchivo(TipoExcepcionArchivoEnum.NO_UNICO);
			}

			if (listaEntradas.isEmpty() || listaEntradas.get(0) == null) {
				throw new ExcepcionValidacionArchivo(TipoExcepcionArchivoEnum.ZIP_VACIO);
			}

			if (!verificarEsXml(listaEntradas.get(0).getName())) {
				throw new ExcepcionValidacionArchivo(TipoExcepcionArchivoEnum.NO_XML);
			}

			try {
				// The stream is read through archivoZip, so the ZipFile must stay open until the
				// caller finishes reading it.
				datos = archivoZip.getInputStream(listaEntradas.get(0));
			} catch (IOException e) {
				throw new ExcepcionValidacionArchivo(TipoExcepcionArchivoEnum.ERROR_LECTURA.getDescripcion(), e);
			}
		}

		return datos;
	}

	/**
	 * Verifica si el nombre del archivo corresponde a un archivo xml
	 * @param nombre
	 * @return true si el nombre contiene ".xml"
	 */
	private static boolean verificarEsXml(String nombre) {
		// Case-insensitive, and ".xml" may appear anywhere in the name, so "DATOS.XML" is
		// accepted.
		String nombreMinusculas = nombre.toLowerCase();
		return nombreMinusculas.indexOf(".xml") != -1;
	}

	/**
	 * Escribe los datos en un archivo zip temporal sin usar buffer
	 * @param datos contenido del zip
	 * @return File con el archivo temporal
	 */
	public File crearArchivoZipTemporalNoBuffer(byte [] datos) {
		File temporal = null;
		OutputStream salida = null;
		try {
			// If creation or writing fails, the error is only logged; the result may be null or a
			// partially written file.
			temporal = File.createTempFile(String.valueOf(Calendar.getInstance().getTimeInMillis()), ".zip");
			
			salida = new FileOutputStream(temporal);
			salida.write(datos);
		} catch (IOException e) {
			LOG.error(e);
		} finally {
			try {
				if(salida != null) {
					salida.close();
				}
			} catch (IOException e) {
				LOG.error(e);
			}
		}
		return temporal;
	}
	
	/**
	 * Crea un archivo zip en una ruta en la carpeta temporal, el archivo 
	 * tendra todo su contenido.
	 * @param in input stream con el contenido del zip
	 * @return File con el archivo zip temporal
	 */
	public File crearArchivoZipTemporal(InputStream in) throws ExcepcionValidacionArchivo {
		File archivo = null;
		try {
			archivo = File.createTempFile("anexo-comprimido-" + new Date().getTime(), ".zip");
			FileOutputStream out = new FileOutputStream(archivo);
			// copiar closes out; the caller still owns in.
			this.copiar(in, out);
			
		}catch(IOException e) {
			throw new ExcepcionValidacionArchivo("Error al crear archivo temporal", e);
		}
		
		return archivo;
	}
	
	/**
	 * Copia el archivo de un inputstream a otro
	 * @param in entrada
	 * @param out salida
	 * @throws IOException excepcion
	 */
	public void copiar(InputStream in, OutputStream out) throws IOException {
		// Transferir bytes de la entrada a la salida
		byte[] buf = new byte[TAMANIO_BUFFER];
		int len;
		// read returns -1 only at end of stream, which ends the loop.
		while ((len = in.read(buf)) >= 0) {
			out.write(buf, 0, len);
		}
		// Only the output is closed here; the input is left open.
		out.close();
	}
	
	/**
	 * Escribe los datos en un archivo zip dentro de la carpeta temporal del servidor
	 * @param nombreArchivo nombre del archivo sin extension
	 * @param datos contenido del zip
	 * @return File con el archivo creado
	 */
	public File crearArchivoZipTemporalBuffer(String nombreArchivo, byte [] datos) {
		File temporal = null;
		String carpetaTemporal = System.getProperty("jboss.server.temp.dir");
		// 1024 * 1024 = 1048576 bytes per read from the in-memory array.
		int tamanioBuffer = 1024 * 1024;
		byte [] buffer = new byte[tamanioBuffer];
		int bytesLeidos = 0;
		try {
			// If the property is not set, the parent is null and the file resolves against the
			// working directory.
			File destino = new File(carpetaTemporal, nombreArchivo + ".zip");
			verificarDentroDeCarpeta(carpetaTemporal, destino);
			// Assigned only after the folder check, so a rejected name returns null.
			temporal = destino;
			OutputStream salida = new FileOutputStream(temporal);
			
			InputStream entrada = new ByteArrayInputStream(datos);
			while((bytesLeidos = entrada.read(buffer)) != -1){
				salida.write(buffer, 0, bytesLeidos);
			}
			salida.close();
			
		} catch (IOException e) {
			LOG.error(e);
		}
		return temporal;
		
	}
	
	/**
	 * Verifica que el archivo quede dentro de la carpeta indicada
	 * @param carpeta carpeta base
	 * @param archivo archivo a verificar
	 * @throws IOException si el archivo queda fuera de la carpeta
	 */
	private static void verificarDentroDeCarpeta(String carpeta, File archivo) throws IOException {
		String base = new File(carpeta, ".").getCanonicalPath();
		// The trailing separator keeps a sibling such as "/tmp/datos2" from matching the base
		// "/tmp/datos".
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		// Canonical paths resolve ".." and symbolic links, so a name like "../x" resolves outside
		// the base and is rejected.
		if (!archivo.getCanonicalPath().startsWith(base)) {
			throw new IOException("Nombre de archivo no valido: " + archivo.getName());
		}
	}
	
	/**
	 * Genera el objeto ZipFile utilizado para obtener los archivos zip
	 * @param in inpustream con el contenido del zip subido
	 * @return ZipFile archivo temporal
	 */
	public ZipFile obtenerZipFile(InputStream in) throws ExcepcionValidacionArchivo {
		
		File archivo = null;
		try {
			archivo = crearArchivoZipTemporal(in);
			// An invalid zip makes the ZipFile constructor throw IOException, which is wrapped as
			// a validation exception.
			return new ZipFile(archivo);
		} catch (IOException e) {
			throw new ExcepcionValidacionArchivo("Error al crear archivo zip temporal", e);
		} 
		
	}
	
}
