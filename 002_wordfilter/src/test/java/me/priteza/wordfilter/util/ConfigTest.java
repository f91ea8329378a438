/*
 * Config reads its key = value file when it is built and writes its values back with persist. Each
 * test works on its own temp file.
 */
package me.priteza.wordfilter.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class ConfigTest
{
	@Test
	public void whatPersistWritesIsReadBack() throws Exception
	{
		File file = File.createTempFile("config", ".txt");
		Config written = new Config(file.getPath());
		written.setDebugging(true);
		written.setViolationMessage("Mind your words.");
		written.setFilterMode(FilterMode.REPLACE);
		written.setSimilarityThreshold(0.25);
		// Every setter's value must come back from a fresh Config built on the same file.
		written.persist();
		
		Config read = new Config(file.getPath());
		assertFalse(read.isBadConfig());
		assertTrue(read.isDebugging());
		assertEquals("Mind your words.", read.getViolationMessage());
		assertEquals(FilterMode.REPLACE, read.getFilterMode());
		assertEquals(0.25, read.getSimilarityThreshold(), 0);
		file.delete();
	}
	
	@Test
	public void aBadValueMarksTheConfigBadAndKeepsTheDefault() throws Exception
	{
		File file = File.createTempFile("config", ".txt");
		// The bad threshold marks the config bad, but the later filterMode line is still read. The
		// threshold keeps its 0.5 default, and the # line is skipped.
		Files.writeString(file.toPath(), "# comment\nsimilarityThreshold = lots\nfilterMode = REPLACE\n");
		Config read = new Config(file.getPath());
		assertTrue(read.isBadConfig());
		assertEquals(0.5, read.getSimilarityThreshold(), 0);
		assertEquals(FilterMode.REPLACE, read.getFilterMode());
		file.delete();
	}
	
	@Test
	public void blankLinesAndAClosingCommentAreSkipped() throws Exception
	{
		File file = File.createTempFile("config", ".txt");
		// A blank line, and a comment as the last line, must not count as bad.
		Files.writeString(file.toPath(), "debugging = true\n\nfilterMode = REPLACE\n# the end\n");
		Config read = new Config(file.getPath());
		assertFalse(read.isBadConfig());
		assertEquals(FilterMode.REPLACE, read.getFilterMode());
		file.delete();
	}
}
