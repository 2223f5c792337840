/*
 * Drives the navigator only through the factory and the IENOValidationServerNav interface, reading
 * the example model. The tests cover the full and filtered element lists of a review, a root that
 * is not a review, and a markup graph with a cycle. They also check how null arguments fail and
 * what getElementsReferencedByReview returns. Each result is a map keyed by the review's physical
 * id.
 */
package com.lanvebex.dmu.nav.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.lanvebex.dmu.nav.factory.ENOValidationServerNavFactory;
import com.lanvebex.dmu.nav.interfaces.IENOValidationServerNav;
import com.lanvebex.dmu.nav.interfaces.IENOValidationServerNav.TYPES;

import matrix.db.Context;

/** The navigator's jobs, as a caller gets it from the factory, on the example's model. */
class ENOValidationServerNavTest {

    /**
     * The path is relative to the working directory, so the tests need the example directory as a
     * sibling of the one they run from.
     */
    static final String EXAMPLE_MODEL = "../example/review.model";

    @Test
    void factoryGivesNewNavigatorEachCall() throws Exception {
        IENOValidationServerNav first = ENOValidationServerNavFactory.getIENOValidationServerNav();
        assertInstanceOf(ENOValidationServerNavImpl.class, first);
        // Each call builds a separate navigator, so no state is shared between callers.
        assertNotSame(first, ENOValidationServerNavFactory.getIENOValidationServerNav());
    }

    @Test
    void getElementsFromReview() throws Exception {
        IENOValidationServerNav nav = ENOValidationServerNavFactory.getIENOValidationServerNav();
        Context context = new Context(EXAMPLE_MODEL);

        // With all types, owned connections come first, then markup instances and the port.
        // Markups and the nested instance follow, then each representation instance before its
        // representation.
        assertEquals(Map.of("review", List.of("cnxValidated", "cnxCheck", "cnxParticipants", "cnxContext",
                "instMarkup1", "instMarkup2", "portHighlight", "markup1", "markup2", "instMarkup3", "markup3",
                "repInst1", "rep1", "repInst2", "rep2", "repInst3", "rep3")),
                nav.getElementsFromReview(context, "review", TYPES.all()));
        // A subset of types keeps only those kinds, in the same relative order as the full list.
        assertEquals(Map.of("review", List.of("cnxCheck", "cnxContext", "markup1", "markup2", "markup3", "repInst1", "repInst2", "repInst3")),
                nav.getElementsFromReview(context, "review", EnumSet.of(TYPES.CHECK, TYPES.CONTEXT, TYPES.MARKUP, TYPES.MARKUP_repinst)));
        // For a root that is not a review, the result is an empty map rather than an exception.
        assertEquals(Map.of(), nav.getElementsFromReview(context, "markup1", TYPES.all()));

        // markup3 is reached from markup1 and markup2, and points back at markup2
        List<String> lines = new ArrayList<>(Files.readAllLines(Path.of(EXAMPLE_MODEL)));
        // These two extra instances make markup3 reachable twice and close the loop markup2,
        // markup3, markup2. Finishing within the timeout with markup3 listed once shows that
        // traversal stops at markups already visited.
        lines.add("rel instMarkup3b DMUValidationReviewInstance markup1 markup3");
        lines.add("rel instMarkup2b DMUValidationReviewInstance markup3 markup2");
        Context nested = ENOValidationServerNavImplTest.model(lines);
        assertEquals(Map.of("review", List.of("markup1", "markup2", "markup3", "rep1", "rep2", "rep3")), assertTimeoutPreemptively(Duration.ofSeconds(10),
                () -> nav.getElementsFromReview(nested, "review", EnumSet.of(TYPES.MARKUP, TYPES.MARKUP_rep))));

        for (Exception e : List.of(assertThrows(Exception.class, () -> nav.getElementsFromReview(null, "review", TYPES.all())),
                assertThrows(Exception.class, () -> nav.getElementsFromReview(context, null, TYPES.all())))) {
            // For both a null context and a null id, the thrown exception wraps a cause whose
            // message is INVALID_PARAMETER.
            assertEquals("INVALID_PARAMETER", e.getCause().getMessage());
        }
    }

    @Test
    void getElementsReferencedByReview() throws Exception {
        IENOValidationServerNav nav = ENOValidationServerNavFactory.getIENOValidationServerNav();

        // The result matches the MARKUP and MARKUP_rep selection on the unmodified model: markups
        // first, then representations.
        assertEquals(Map.of("review", List.of("markup1", "markup2", "markup3", "rep1", "rep2", "rep3")),
                nav.getElementsReferencedByReview(new Context(EXAMPLE_MODEL), "review"));
    }
}
