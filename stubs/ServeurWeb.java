// Stand-in du web pour JA 2009 : ces machines n'atteignent aucun site, alors ce petit serveur
// repond a la place du web, a la fois comme proxy HTTP (URL absolue dans la ligne de requete)
// et comme serveur ordinaire (en-tete Host). Il sert DOSSIER/<hote>/<chemin>.
// Lancement : java stubs/ServeurWeb.java PORT DOSSIER
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

public class ServeurWeb
{
	public static void main(String[] args) throws IOException
	{
		int port = Integer.parseInt(args[0]);
		File dossier = new File(args[1]);
		HttpServer serveur = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		serveur.createContext("/", echange -> repondre(echange, dossier));
		serveur.start();
		System.out.println("ServeurWeb : port " + port + ", dossier " + dossier);
	}

	private static void repondre(HttpExchange echange, File dossier) throws IOException
	{
		URI uri = echange.getRequestURI();
		String hote = uri.getHost();
		if (hote == null)
		{
			hote = echange.getRequestHeaders().getFirst("Host");
			// The port is stripped from the Host header, so every port of a host maps to the same
			// folder, whereas on the real web a different port can be a different server.
			hote = (hote == null) ? "" : hote.replaceFirst(":\\d+$", "");
		}
		String chemin = uri.getPath();
		if (chemin == null || chemin.equals(""))
			chemin = "/";
		if (chemin.endsWith("/"))
			chemin += "index.html";
		File fichier = new File(new File(dossier, hote.toLowerCase()), chemin);
		int code = (!hote.equals("") && fichier.isFile()) ? 200 : 404;
		byte[] contenu = (code == 200) ? Files.readAllBytes(fichier.toPath()) : "<html><body>404</body></html>".getBytes();
		echange.getResponseHeaders().set("Content-Type", (code == 200) ? typeDe(fichier.getName()) : "text/html");
		echange.sendResponseHeaders(code, echange.getRequestMethod().equals("HEAD") ? -1 : contenu.length);
		if (!echange.getRequestMethod().equals("HEAD"))
		{
			try (OutputStream sortie = echange.getResponseBody())
			{
				sortie.write(contenu);
			}
		}
		echange.close();
		System.out.println(code + " " + echange.getRequestMethod() + " http://" + hote + chemin);
	}

	private static String typeDe(String nom)
	{
		String ext = nom.substring(nom.lastIndexOf('.') + 1).toLowerCase();
		switch (ext)
		{
		case "html": case "htm": return "text/html; charset=UTF-8";
		case "txt": return "text/plain; charset=UTF-8";
		case "png": return "image/png";
		case "jpg": case "jpeg": return "image/jpeg";
		case "gif": return "image/gif";
		case "mp3": return "audio/mpeg";
		case "mp4": return "video/mp4";
		case "pdf": return "application/pdf";
		case "doc": return "application/msword";
		default: return nom.contains(".") ? "application/octet-stream" : "text/html; charset=UTF-8";
		}
	}
}
