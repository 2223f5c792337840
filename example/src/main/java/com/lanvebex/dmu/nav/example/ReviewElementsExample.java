package com.lanvebex.dmu.nav.example;

import java.util.EnumSet;

import com.lanvebex.dmu.nav.factory.ENOValidationServerNavFactory;
import com.lanvebex.dmu.nav.interfaces.IENOValidationServerNav;
import com.lanvebex.dmu.nav.interfaces.IENOValidationServerNav.TYPES;

import matrix.db.Context;

/**
 * Prints the elements of a design review. Arguments: MODEL_FILE REVIEW_PID [TYPE...], TYPE being
 * constant names of IENOValidationServerNav.TYPES; with none, the elements referenced by the review.
 */
public class ReviewElementsExample {

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: MODEL_FILE REVIEW_PID [TYPE...]");
            System.exit(2);
        }
        Context context = new Context(args[0]);
        IENOValidationServerNav nav = ENOValidationServerNavFactory.getIENOValidationServerNav();
        // With no TYPE arguments the default set is used. An empty set would instead print the
        // review with an empty list.
        if (args.length == 2) {
            System.out.println(nav.getElementsReferencedByReview(context, args[1]));
            return;
        }
        EnumSet<TYPES> types = EnumSet.noneOf(TYPES.class);
        for (int i = 2; i < args.length; i++) {
            // valueOf throws on any name that is not a TYPES constant, so nothing is queried for a
            // bad name. Repeated names collapse in the set.
            types.add(TYPES.valueOf(args[i]));
        }
        System.out.println(nav.getElementsFromReview(context, args[1], types));
    }
}
