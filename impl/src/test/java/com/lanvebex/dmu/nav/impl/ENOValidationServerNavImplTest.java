/*
 * Checks the static navigation helpers of ENOValidationServerNavImpl, one kind of hop per test:
 * review to markup instances and references, owner to its connections and ports, connections to
 * SemanticRelation targets, relationship ends, and the reference type filter. Most cases run on
 * the shared example model, and a few build small models with model() to reach subtypes or large
 * inputs. Lists are compared with assertEquals or assertArrayEquals, so result order is part of
 * each expectation unless a Set is built first.
 */
package com.lanvebex.dmu.nav.impl;

import static com.lanvebex.dmu.nav.impl.ENOValidationServerNavTest.EXAMPLE_MODEL;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.lanvebex.dmu.nav.interfaces.IENOValidationServerNav.TYPES;

import matrix.db.Context;

/** The public static navigation helpers, on the example's model and on small models of their own. */
class ENOValidationServerNavImplTest {

    /**
     * JUnit Jupiter makes a new instance for each test method by default, so every test reads the
     * example model afresh.
     */
    private final Context example;

    ENOValidationServerNavImplTest() throws Exception {
        example = new Context(EXAMPLE_MODEL);
    }

    /**
     * Each line follows the model format that Context parses: "type NAME [PARENT]", "bus ID TYPE",
     * "rel ID TYPE FROM TO" or "path OWNER ROLE ELEMENT". ENOValidationServerNavTest also calls
     * this helper.
     */
    static Context model(List<String> lines) throws Exception {
        Path file = Files.createTempFile("nav", ".model");
        file.toFile().deleteOnExit();
        Files.write(file, lines);
        return new Context(file.toString());
    }

    @Test
    void markupNavigation() throws Exception {
        assertArrayEquals(new String[] { "instMarkup1", "instMarkup2" }, ENOValidationServerNavImpl.GetMarkup_Inst_PIDs(example, "review"));
        assertArrayEquals(new String[] { "instMarkup3" }, ENOValidationServerNavImpl.GetMarkup_Inst_PIDs(example, "markup2"));
        // A review element with no markup instances gives an empty array, not null.
        assertArrayEquals(new String[0], ENOValidationServerNavImpl.GetMarkup_Inst_PIDs(example, "cnxCheck"));
        assertThrows(Exception.class, () -> ENOValidationServerNavImpl.GetMarkup_Inst_PIDs(example, null));

        // Ids that are not markup instances, such as ownCheck, are dropped rather than leaving a
        // gap, so two inputs out of three give two results.
        assertArrayEquals(new String[] { "markup1", "markup3" },
                ENOValidationServerNavImpl.GetMarkup_Ref_PIDs(example, new String[] { "instMarkup1", "ownCheck", "instMarkup3" }));
        assertArrayEquals(new String[] { "repInst2" }, ENOValidationServerNavImpl.GetMarkup_RepInsts_PIDs(example, "markup2"));
        // Here instMarkup2 is not a representation instance, so it is skipped in the same way.
        assertArrayEquals(new String[] { "rep1", "rep3" },
                ENOValidationServerNavImpl.GetMarkup_Reps_PIDs(example, new String[] { "repInst1", "instMarkup2", "repInst3" }));
    }

    @Test
    void ownedConnectionsAndPorts() throws Exception {
        assertEquals(List.of("cnxValidated", "cnxCheck", "cnxParticipants", "cnxContext"),
                ENOValidationServerNavImpl.GetConnectionPIDsFromUnderRefPID(example, "review"));
        assertEquals(List.of("portHighlight"), ENOValidationServerNavImpl.GetPortPIDsFromUnderRefPID(example, "review"));
    }

    @Test
    void semanticRelationTargets() throws Exception {
        List<String> connections = List.of("cnxValidated", "cnxCheck", "cnxContext");
        // The pointed type and the role must both match. The same connections under VALIDVAL_role
        // and VPMReference give nothing.
        assertEquals(List.of("product"),
                ENOValidationServerNavImpl.PathQueryGetPointedPIDs(example, connections, "PLMCoreReference", ENOValidationServerNavImpl.VALID_role));
        assertEquals(List.of(),
                ENOValidationServerNavImpl.PathQueryGetPointedPIDs(example, connections, "VPMReference", ENOValidationServerNavImpl.VALIDVAL_role));

        // Each of the 2001 owners has a CHECK_role path to the same part. A size of 2001 means one
        // entry is kept per owner, duplicates included, over a list this long.
        List<String> lines = new ArrayList<>(List.of("type Part", "bus part Part"));
        List<String> owners = new ArrayList<>();
        for (int i = 0; i < 2001; i++) {
            lines.add("bus owner" + i + " Part");
            lines.add("path owner" + i + " " + ENOValidationServerNavImpl.CHECK_role + " part");
            owners.add("owner" + i);
        }
        assertEquals(2001, ENOValidationServerNavImpl.PathQueryGetPointedPIDs(model(lines), owners, "Part", ENOValidationServerNavImpl.CHECK_role).size());
    }

    @Test
    void relationshipEnds() throws Exception {
        assertEquals(List.of("instMarkup3"),
                ENOValidationServerNavImpl.GetPIDsPointingObjects(example, new String[] { "markup2" }, TYPES.MARKUP_inst.toString()));
        // The relationship's type is SubInstance, whose parent is DMUValidationReviewInstance. It
        // still matches MARKUP_inst, so the filter accepts subtypes.
        Context subtypes = model(List.of("type Review", "type SubInstance DMUValidationReviewInstance", "type DMUValidationReviewInstance",
                "bus a Review", "bus b Review", "rel sub SubInstance a b"));
        assertEquals(List.of("sub"),
                ENOValidationServerNavImpl.GetPIDsPointingObjects(subtypes, new String[] { "a" }, TYPES.MARKUP_inst.toString()));
        // An empty type string keeps every relationship starting at the given objects. The set
        // comparison leaves their order unchecked.
        assertEquals(Set.of("ownValidated", "ownCheck", "ownParticipants", "ownContext", "ownHighlight", "instMarkup1", "instMarkup2"),
                Set.copyOf(ENOValidationServerNavImpl.GetPIDsPointingObjects(example, new String[] { "review", "markup2" }, "")));

        String[] instances = { "instMarkup1", "instMarkup3" };
        // From ends and to ends come back in the order of the instances passed in.
        assertEquals(List.of("review", "markup2"), ENOValidationServerNavImpl.GetPIDsPointingInstances(example, instances));
        assertEquals(List.of("markup1", "markup3"), ENOValidationServerNavImpl.GetPIDsPointedObjects(example, instances));
    }

    @Test
    void typeFilter() throws Exception {
        Context subtypes = model(List.of("type DMUValidationReviewReference", "type SubMarkup DMUValidationReviewReference", "type Part",
                "bus sub SubMarkup", "bus markup DMUValidationReviewReference", "bus part Part"));
        // SubMarkup passes as a kind of DMUValidationReviewReference, and part is filtered out,
        // with input order kept.
        assertEquals(List.of("sub", "markup"),
                ENOValidationServerNavImpl.CheckTypeOfRefPIDs(subtypes, TYPES.MARKUP, new String[] { "sub", "part", "markup" }));

        // An id missing from the model makes the whole call fail rather than being skipped.
        Exception e = assertThrows(Exception.class,
                () -> ENOValidationServerNavImpl.CheckTypeOfRefPIDs(example, TYPES.MARKUP, new String[] { "markup1", "nothing" }));
        assertEquals("Retrieve type failed on input physicalID", e.getMessage());
    }
}
