/*
 * Checks that a Babel failure aborts stub generation with a RuntimeException whose message names
 * the command. The Java client run comes first for each entry, so its command line is the one
 * reported.
 */
package edu.belsara.cnc;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BelleNo.CncHjGenerator;

import java.util.List;

import org.junit.jupiter.api.Test;

class BabelHelperTest {

    @Test
    void aFailingBabelStopsTheTranslationNamingTheCommand() {
        List<SidlEntry> entries = List.of(new SidlEntry(SidlEntryType.ENVIRONMENT, "none-env.sidl", "NoneEnvironment", "env"));
        RuntimeException ex = assertThrows(RuntimeException.class,
                () -> BabelHelper.generateBabelStubs(new CncHjGenerator("none.cnc"), entries));
        assertTrue(ex.getMessage().contains("babel --client=java --output-directory=java-client// sidl/none-env.sidl"),
                ex.getMessage());
    }
}
