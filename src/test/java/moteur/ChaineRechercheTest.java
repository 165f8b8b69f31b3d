/*
 * A single @BeforeClass crawl and index fills the databases that every test here then queries, so
 * the tests read shared state and each query opens a new RequeteurJA. The bases are wiped first,
 * so only this crawl's pages are indexed.
 */
package moteur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import util.Helper;

/**
 * Crawl, indexation et requetes sur le site de ServeurEssai, atteint par le proxy du crawler.
 */
public class ChaineRechercheTest
{
	private static final String S = ServeurEssai.SITE;
	/**
	 * Kept static so that the tests can read urlVisite and pageRank from the one crawl.
	 */
	private static CrawlerJA crawler;

	@BeforeClass
	public static void crawlerEtIndexer() throws Exception
	{
		Helper.supprimerbdd();
		// The flag is static and CrawlerJATest may leave it true; false lets the crawl follow the
		// link to the other site.
		CrawlerJA.setRESTER_DANS_DOMAINE(false);
		// The limit of 20 pages is above the number of pages the test site serves; localhost and
		// the port send every request through ServeurEssai.
		crawler = new CrawlerJA(new URL(S), 20, true, "localhost", ServeurEssai.port(), false, false);
		crawler.run();
		// The indexer works from the map of visited URLs.
		new IndexeurJA(crawler.urlVisite, false).run();
	}

	/**
	 * In these tests, type 1 searches web pages, 2 videos, 3 audio, 4 images and 5 documents.
	 */
	private static RequeteurJA requete(int type, String... mots)
	{
		RequeteurJA requeteur = new RequeteurJA(mots, false);
		requeteur.setTYPE_RECHERCHE(type);
		requeteur.run();
		return requeteur;
	}

	private static HashSet<String> ensemble(String... urls)
	{
		return new HashSet<String>(Arrays.asList(urls));
	}

	@Test
	public void leCrawlerSuitLesLiensSaufCeuxQueRobotsInterdit() throws Exception
	{
		assertTrue(crawler.urlVisite.containsKey(new URL(S + "sous/b.html")));
		assertFalse(crawler.urlVisite.containsKey(new URL(S + "prive/x.html")));
		assertFalse(crawler.urlVisite.containsKey(new URL(S + "prive/y.html")));
		// Only the pages under /prive/ contain "secret", so an empty result means that robots.txt
		// kept them out of the index.
		assertTrue(requete(1, "secret").recupererResultat().isEmpty());
	}

	@Test
	public void uneRechercheWebDonneLaPageDeResultatsDansLOrdre() throws Exception
	{
		RequeteurJA requeteur = requete(1, "voile", "skipper");
		Vector<String> resultat = requeteur.recupererResultat();
		assertEquals(S + "a.html", resultat.firstElement());
		// S and index.html serve the same home page text, so both of them match.
		assertEquals(ensemble(S + "a.html", S, S + "index.html", S + "sous/b.html"), new HashSet<String>(resultat));

		resultat = requeteur.trierAvecPageRank(resultat, crawler.pageRank);
		String page = Files.readString(Paths.get(new URL(Helper.creerPageWeb(resultat, 10)).toURI()));
		assertTrue(page.contains("<a href=\"" + S + "sous/b.html\">"));
	}

	@Test
	public void leTriParPageRankGardeTousLesDocumentsEtLOrdreDesFrequences() throws Exception
	{
		RequeteurJA requeteur = requete(1, "voile", "skipper");
		Vector<String> resultat = requeteur.recupererResultat();
		Hashtable<URL, Double> rangs = new Hashtable<URL, Double>();
		rangs.put(new URL(S + "sous/b.html"), 0.5);
		rangs.put(new URL(S), 0.1);

		Vector<String> trie = requeteur.trierAvecPageRank(new Vector<String>(resultat), rangs);
		assertEquals(4, trie.size());
		// a.html has no rank in rangs yet stays first; b (0.5) comes before S (0.1), and
		// index.html, which has no rank, comes last.
		assertEquals(Arrays.asList(S + "a.html", S + "sous/b.html", S), trie.subList(0, 3));
		assertEquals(S + "index.html", trie.get(3));
	}

	@Test
	public void lesMediasSontRangesDansLeurBase()
	{
		// img/deco.png, written with single quotes on the home page, is not expected, while the
		// absolute https image and the linked grand.png are.
		assertEquals(ensemble(S + "img/logo.png", S + "img/a.png", S + "img/b.png", S + "img/c.png",
				"https://www.site-test.example/img/d.png", S + "img/grand.png"),
				new HashSet<String>(requete(4, "images").recupererResultat()));
		assertEquals(Arrays.asList(S + "film.mp4"), requete(2, "videos").recupererResultat());
		assertEquals(Arrays.asList(S + "son.mp3"), requete(3, "musiques").recupererResultat());
		assertEquals(Arrays.asList(S + "doc/guide.pdf"), requete(5, "guide").recupererResultat());
	}
}
