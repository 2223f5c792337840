/*
 * Declares how callers read the elements a validation review holds or references, given a review
 * id, and the kinds of element they can ask for. Each kind carries a type name that toString
 * returns. The static helpers build common EnumSets to pass as currentWantedTypes, so callers need
 * not list the kinds by hand.
 */
package com.lanvebex.dmu.nav.interfaces;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public interface IENOValidationServerNav {

    Map<String, List<String>> getElementsReferencedByReview(Context iContext, String strRevId) throws Exception;

    Map<String, List<String>> getElementsFromReview(Context context, String strRevId, EnumSet<TYPES> currentWantedTypes) throws Exception;

    public static enum TYPES {
        REVIEW("DMUValidationValidation"),
        VALID("DMUValidationValidated"),
        /**
         * VALID_Target shares its type name with VALID, so toString gives the same string for
         * both.
         */
        VALID_Target("DMUValidationValidated"),
        CHECK("DMUValidationCheck"),
        PARTICIP("DMUValidationParticipants"),
        CONTEXT("DMUValidationContext"),
        CONTEXT_PVS("PLMWspPVS"),
        HIGHLIGHT("DMUValidationExposedPresentation"),
        MARKUP_inst("DMUValidationReviewInstance"),
        MARKUP("DMUValidationReviewReference"),
        MARKUP_rep("DMUValidationReviewRepReference"),
        MARKUP_repinst("DMUValidationReviewRepInstance");

        private final String stringValue;

        @Override
        public String toString() {
            return stringValue;
        }

        /**
         * Each helper builds a new set on every call, so a caller may change the set it gets.
         */
        public static EnumSet<TYPES> all() {
            return EnumSet.allOf(TYPES.class);
        }

        public static EnumSet<TYPES> allReviewRefs() {
            return EnumSet.of(REVIEW, MARKUP);
        }

        public static EnumSet<TYPES> allReviewRefsandReps() {
            return EnumSet.of(REVIEW, MARKUP, MARKUP_rep);
        }

        public static EnumSet<TYPES> allReviewCnxs() {
            return EnumSet.of(REVIEW, VALID, CHECK, PARTICIP, CONTEXT);
        }

        public static EnumSet<TYPES> allReviewRefsandRepsandCnxs() {
            return EnumSet.of(REVIEW, MARKUP, MARKUP_rep, VALID, CHECK, PARTICIP, CONTEXT);
        }

        public static EnumSet<TYPES> allReviewRefsandRepsandCnxandPorts() {
            return EnumSet.of(REVIEW, MARKUP, MARKUP_rep, VALID, CHECK, PARTICIP, CONTEXT, HIGHLIGHT);
        }

        /**
         * allAggregated, allPointed and onlyPointed each return the same one-element set holding
         * REVIEW.
         */
        public static EnumSet<TYPES> allAggregated() {
            return EnumSet.of(REVIEW);
        }

        public static EnumSet<TYPES> allPointed() {
            return EnumSet.of(REVIEW);
        }

        public static EnumSet<TYPES> onlyPointed() {
            return EnumSet.of(REVIEW);
        }

        private TYPES(String s) {
            stringValue = s;
        }

    }
}
