/*
 * Works on the real files in ./ressources, which the other tests also use, so each test deletes
 * what it depends on before it starts.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class HelperTest
{
	/**
	 * Turns the file: URL returned by Helper back into a path and reads the page.
	 */
	private static String lire(String url) throws Exception
	{
		return Files.readString(Paths.get(new URL(url).toURI()));
	}

	@Test
	public void chaquePageDeResultatsGardeSonContenuEtSaLimite() throws Exception
	{
		Vector<String> urls = new Vector<String>(Arrays.asList("http://a.example/1", "http://a.example/2", "http://a.example/3"));
		String premiere = Helper.creerPageWeb(urls, 2);
		String vide = Helper.creerPageWeb(new Vector<String>(), 10);
		// The counter gives each call its own file, so the two URLs differ.
		assertNotEquals(premiere, vide);

		String page = lire(premiere);
		assertTrue(page.contains("<a href=\"http://a.example/2\">"));
		// The limit of 2 drops the third URL.
		assertFalse(page.contains("http://a.example/3"));
		assertTrue(lire(vide).contains("Aucun resultat"));

		page = lire(Helper.creerPageWebImage(urls, 1));
		assertTrue(page.contains("<a href=\"http://a.example/1\"><img src=\"http://a.example/1\""));
		assertFalse(page.contains("http://a.example/2"));
	}

	@Test
	public void leFichierDesDomainesSeRemplitEtSeSupprime()
	{
		Helper.supprimerDomaineCrawler();
		assertNull(Helper.recupererDomaineCrawler());
		Helper.ajouterDomaineCrawler("site-perso.example/");
		Helper.ajouterDomaineCrawler("autre-site.example/");
		// Lines come back in the order they were appended.
		assertEquals(Arrays.asList("site-perso.example/", "autre-site.example/"), Helper.recupererDomaineCrawler());
		Helper.supprimerDomaineCrawler();
		assertNull(Helper.recupererDomaineCrawler());
	}

	@Test
	public void lesBasesExistentSeulementToutesPresentes() throws Exception
	{
		Helper.supprimerbdd();
		assertFalse(Helper.existeBdd());
		for (String base : new String[] { "bddWeb", "bddVideo", "bddAudio", "bddImage" })
			new File("./ressources/" + base + ".db").createNewFile();
		// Four bases out of five are not enough.
		assertFalse(Helper.existeBdd());
		new File("./ressources/bddDocument.db").createNewFile();
		// The .lg file is created so the final check proves that supprimerbdd also removes .lg
		// files.
		new File("./ressources/bddDocument.lg").createNewFile();
		assertTrue(Helper.existeBdd());
		Helper.supprimerbdd();
		assertFalse(new File("./ressources/bddWeb.db").exists() || new File("./ressources/bddDocument.lg").exists());
	}

	@Test
	public void joinGardeLesPartiesVides()
	{
		assertEquals("a  b", Helper.join(" ", new String[] { "a", "", "b" }));
	}
}
