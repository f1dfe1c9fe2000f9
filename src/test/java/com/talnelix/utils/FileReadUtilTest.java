/*
 * Checks that writeFile creates missing parent folders and appends, that readFile returns the
 * exact text, and that readFile1 returns trimmed lines. It also checks that a multi-byte character
 * spanning a read chunk boundary survives.
 */
package com.talnelix.utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

public class FileReadUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writeFileAppendsIntoNewFoldersAndReadsBack() throws Exception {
        File file = new File(tmp.getRoot(), "2024-01-05/area/historyPrice");
        FileReadUtil.writeFile(Arrays.asList("  first \n", "second\n"), file.getPath());
        // This second write must append rather than replace, so all three lines appear.
        FileReadUtil.writeFile(Collections.singletonList("third\n"), file.getPath());
        assertEquals("  first \nsecond\nthird\n", FileReadUtil.readFile(file));
        // readFile1 is expected to trim each line, so the spaces around first are dropped.
        assertEquals(Arrays.asList("first", "second", "third"), FileReadUtil.readFile1(file.getPath()));
    }

    @Test
    public void readFileKeepsCharactersSplitAcrossChunks() throws Exception {
        // 400 three-byte characters: the one at bytes 1023-1025 crosses the first 1024-byte chunk.
        String text = String.join("", Collections.nCopies(400, "价"));
        File file = new File(tmp.getRoot(), "historyPrice");
        FileReadUtil.writeFile(Collections.singletonList(text), file.getPath());
        assertEquals(text, FileReadUtil.readFile(file));
    }
}
