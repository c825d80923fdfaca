/*
 * Checks that a write to /dev/full, which always fails for lack of space, raises RuntimeException.
 */
package edu.belsara.cnc;

import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;

import org.junit.jupiter.api.Test;

class FileUtilTest {

    @Test
    void aWriteToAFullDiskIsReported() {
        assertThrows(RuntimeException.class, () -> FileUtil.writeToFile(new File("/dev/full"), "content"));
    }
}
