/*
 * Builds the HTML pages shown by the main window and manages files under ./ressources, all
 * resolved against the working directory. Every page goes through ecrirePage, which wraps the body
 * in a UTF-8 HTML shell, writes it and returns a file: URL. Result pages take a fresh numbered
 * name from the static counter, while the home page always reuses accueil.html. The other methods
 * check or delete the five database files, and append to, read back or delete the domain list,
 * which holds one domain per line.
 */
package util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * Fonctions utilitaires de la fenetre principale : pages generees dans ./ressources,
 * presence des bases de donnees et fichier des domaines deja crawles.
 */
public class Helper
{
	/**
	 * Relative path, so every file lands under the process's working directory.
	 */
	private static final String DOSSIER = "./ressources/";
	private static final String[] BASES = { "bddWeb", "bddVideo", "bddAudio", "bddImage", "bddDocument" };
	private static final String FICHIER_DOMAINES = DOSSIER + "domaines.txt";

	// chaque page de resultat a son propre fichier, pour que l'historique garde son contenu
	private static int numeroPage = 0;

	/**
	 * Turns a relative path into an absolute file: URL string; an impossible URL is rethrown
	 * unchecked, with the path as its message.
	 */
	public static String creerUrlLocal(String chemin)
	{
		try
		{
			return new File(chemin).getAbsoluteFile().toURI().toURL().toString();
		}
		catch (MalformedURLException e)
		{
			throw new IllegalArgumentException(chemin, e);
		}
	}

	/**
	 * The folder is created first so the write also works on a fresh checkout; a write error is
	 * only printed, and the URL is still returned for a file that may not exist.
	 */
	private static String ecrirePage(String nomFichier, String corps)
	{
		String chemin = DOSSIER + nomFichier;
		try
		{
			new File(DOSSIER).mkdirs();
			Files.write(new File(chemin).toPath(), ("<html><head><meta charset=\"UTF-8\"></head><body>"
					+ corps + "</body></html>").getBytes(StandardCharsets.UTF_8));
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return creerUrlLocal(chemin);
	}

	private static String nouvellePage(String corps)
	{
		// Incremented before use, so the first page is resultat1.html; the counter restarts at 0
		// in each JVM, so a new run overwrites the earlier files.
		numeroPage++;
		return ecrirePage("resultat" + numeroPage + ".html", corps);
	}

	public static String creerFichierAccueil(String message)
	{
		return ecrirePage("accueil.html", "<p>" + message + "</p>");
	}

	public static String creerPageWeb(Vector<String> resultats, int nbResultatAAfficher)
	{
		// %1$s is used twice, so one URL fills both the href and the link text.
		return creerPageResultats(resultats, nbResultatAAfficher, "<p><a href=\"%1$s\">%1$s</a></p>");
	}

	public static String creerPageWebImage(Vector<String> images, int nbResultatAAfficher)
	{
		return creerPageResultats(images, nbResultatAAfficher,
				"<p><a href=\"%1$s\"><img src=\"%1$s\" border=\"0\"></a><br>%1$s</p>");
	}

	private static String creerPageResultats(Vector<String> urls, int nbResultatAAfficher, String modele)
	{
		StringBuffer corps = new StringBuffer();
		// An empty list gets the message; a non-empty list with a limit of 0 or less gives an
		// empty body. Example: 3 URLs with limit 2 yields two paragraphs.
		if (urls.isEmpty())
			corps.append("<p>Aucun resultat pour cette requete</p>");
		for (int i = 0; i < urls.size() && i < nbResultatAAfficher; i++)
			corps.append(String.format(modele, urls.elementAt(i)));
		return nouvellePage(corps.toString());
	}

	public static String creerPageWebAvecImage(String urlImage)
	{
		return nouvellePage("<p><img src=\"" + urlImage + "\"></p><p>" + urlImage + "</p>");
	}

	public static String date()
	{
		return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
	}

	/**
	 * True only when all five .db files exist; the .lg files are not checked.
	 */
	public static boolean existeBdd()
	{
		for (String base : BASES)
		{
			if (!new File(DOSSIER + base + ".db").exists())
				return false;
		}
		return true;
	}

	public static void supprimerbdd()
	{
		for (String base : BASES)
		{
			// Missing files are skipped silently, because delete only returns false.
			new File(DOSSIER + base + ".db").delete();
			new File(DOSSIER + base + ".lg").delete();
		}
	}

	public static Vector<String> recupererDomaineCrawler()
	{
		File fichier = new File(FICHIER_DOMAINES);
		// null means no domain was ever recorded, which differs from an empty Vector for an
		// existing but empty file.
		if (!fichier.exists())
			return null;
		try
		{
			List<String> lignes = Files.readAllLines(fichier.toPath(), StandardCharsets.UTF_8);
			return new Vector<String>(lignes);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	public static void ajouterDomaineCrawler(String domaine)
	{
		new File(DOSSIER).mkdirs();
		// The true flag opens the file in append mode, so each call adds one line after the
		// earlier ones.
		try (FileWriter fw = new FileWriter(FICHIER_DOMAINES, StandardCharsets.UTF_8, true))
		{
			fw.write(domaine + "\n");
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public static void supprimerDomaineCrawler()
	{
		new File(FICHIER_DOMAINES).delete();
	}

	public static String join(String separateur, String[] parties)
	{
		// Empty parts still get their separators: {"a", "", "b"} with " " gives "a  b".
		return String.join(separateur, parties);
	}
}
