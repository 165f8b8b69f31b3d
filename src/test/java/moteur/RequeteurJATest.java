/*
 * With no bases on disk, a type-1 query for "voile" still runs and returns an empty result rather
 * than failing.
 */
package moteur;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import util.Helper;

public class RequeteurJATest
{
	@Test
	public void uneBaseWebNeuveRepondSansResultat()
	{
		Helper.supprimerbdd();
		RequeteurJA requeteur = new RequeteurJA(new String[] { "voile" }, false);
		requeteur.setTYPE_RECHERCHE(1);
		requeteur.run();
		assertTrue(requeteur.recupererResultat().isEmpty());
	}
}
