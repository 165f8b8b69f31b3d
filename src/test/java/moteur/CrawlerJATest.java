/*
 * Runs crawls through ServeurEssai with different page limits and domain settings. The domain flag
 * is static, so @After sets it back to false and the next test starts from the default.
 */
package moteur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URL;
import java.util.HashSet;

import org.junit.After;
import org.junit.Test;

public class CrawlerJATest
{
	private static CrawlerJA crawler(int nbMaxPage) throws Exception
	{
		CrawlerJA crawler = new CrawlerJA(new URL(ServeurEssai.SITE), nbMaxPage, true, "localhost",
				ServeurEssai.port(), false, false);
		crawler.run();
		return crawler;
	}

	@After
	public void domaineParDefaut()
	{
		CrawlerJA.setRESTER_DANS_DOMAINE(false);
	}

	@Test
	public void leCrawlerSArreteAuNombreMaximumDePages() throws Exception
	{
		CrawlerJA crawler = crawler(3);
		// With a limit of 3, exactly 3 pages are visited even though more are linked.
		assertEquals(3, crawler.urlVisite.size());
		// index.html, liee par a.html puis par sous/b.html, n'attend qu'une fois
		assertEquals(new HashSet<URL>(crawler.urlAVisiter).size(), crawler.urlAVisiter.size());
	}

	@Test
	public void resterDansLeDomaineEcarteLesAutresSites() throws Exception
	{
		URL ailleurs = new URL(ServeurEssai.AILLEURS);
		// With the default false, the link from the home page to the other site is followed.
		assertTrue(crawler(20).urlVisite.containsKey(ailleurs));

		// Set before the crawler is built, so the second crawl runs with the flag on.
		CrawlerJA.setRESTER_DANS_DOMAINE(true);
		CrawlerJA crawler = crawler(20);
		assertFalse(crawler.urlVisite.containsKey(ailleurs));
		assertTrue(crawler.urlVisite.containsKey(new URL(ServeurEssai.SITE + "a.html")));
	}
}
