/*
 * Splits on single spaces, drops the empty pieces that runs of spaces leave, and joins the
 * Snowball French stems with exactly one space.
 */
package util;

import opennlp.tools.stemmer.snowball.SnowballStemmer;

/**
 * Racinisation des mots francais par le Snowball d'OpenNLP.
 */
public class Stemmer
{
	private SnowballStemmer snowball = new SnowballStemmer(SnowballStemmer.ALGORITHM.FRENCH);

	public String stem(String texte)
	{
		StringBuffer resultat = new StringBuffer();
		for (String mot : texte.split(" "))
		{
			if (mot.equals(""))
				continue;
			if (resultat.length() > 0)
				resultat.append(" ");
			resultat.append(snowball.stem(mot));
		}
		return resultat.toString();
	}
}
