/*
 * Assumes ./ressources/stopper.txt lists "les" but not "voile". A missing file only leaves the
 * list empty, without throwing, and the stemming case shows that leading, trailing and doubled
 * spaces are dropped.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MotsTest
{
	@Test
	public void stopperLitSaListeEtUnFichierIllisibleLaLaisseVide()
	{
		Stopper stop = new Stopper("./ressources/stopper.txt");
		assertTrue(stop.isStopWord("les"));
		assertFalse(stop.isStopWord("voile"));
		assertFalse(new Stopper("./ressources/absent.txt").isStopWord("les"));
	}

	@Test
	public void stemmerRacineChaqueMotSepareParUnEspace()
	{
		assertEquals("cheval voil montagn", new Stemmer().stem(" chevaux  voiles montagnes "));
	}
}
