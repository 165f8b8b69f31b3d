/*
 * Checks that nettoyer lowercases, turns &apos; and &nbsp; into spaces, drops punctuation and
 * underscores, collapses spaces and removes "les" while keeping "l" and "le".
 */
package moteur;

import static org.junit.Assert.assertEquals;

import java.net.URL;
import java.util.Hashtable;

import org.junit.Test;

public class IndexeurJATest
{
	@Test
	public void nettoyerRemplaceLesEntitesEtRetireLaPonctuationEtLesMotsVides()
	{
		IndexeurJA indexeur = new IndexeurJA(new Hashtable<URL, Integer>(), false);
		assertEquals("l eau vagues le skipper", indexeur.nettoyer("L&apos;eau,&nbsp;les   VAGUES! Le_skipper"));
	}
}
