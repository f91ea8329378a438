package me.priteza.wordfilter;

/**
 * Measures how alike two words are.
 */
public class StringComparator
{
	/**
	 * @return a similarity from 0 to 1: one less the edit distance over the longer word's length,
	 * so only the same word gives 1 and words with no letter in place alike give 0.
	 */
	public static double compareStrings(String a, String b)
	{
		int longer = Math.max(a.length(), b.length());
		// Two empty words count as the same; this also keeps 0/0 out.
		if(longer == 0)
			return 1;
		
		// Levenshtein distance, one row of the table at a time
		int[] prev = new int[b.length() + 1];
		int[] cur  = new int[b.length() + 1];
		for(int j = 0; j <= b.length(); j++)
			prev[j] = j;
		
		for(int i = 1; i <= a.length(); i++)
		{
			cur[0] = i;
			for(int j = 1; j <= b.length(); j++)
			{
				int substitution = prev[j - 1] + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1);
				cur[j] = Math.min(substitution, Math.min(prev[j], cur[j - 1]) + 1);
			}
			int[] swap = prev;
			prev = cur;
			cur  = swap;
		}
		// After the last swap prev holds the final row. For heck and hecc: distance 1, longer 4, 1
		// - 1/4 = 0.75.
		return 1 - (double) prev[b.length()] / longer;
	}
}
