/*
 * Collects the physical IDs of objects reachable from a review object in the database, filtering
 * each hop by kind of type through the knowledge dictionary. getElementsFromReview is the entry
 * point. It confirms the input is a review, gathers objects reached through connections owned by
 * the review, walks nested markups breadth-first, and then reaches markup representation instances
 * and representations. It returns everything under one map key. The static helpers each do a
 * single hop: GetPIDsPointingObjects reads from[...].physicalid selects on an object,
 * GetPIDsPointedObjects reads to.physicalid on those ids queried as relationships, and
 * CheckTypeOfRefPIDs keeps the ids whose type is a kind of a TYPES value.
 */
package com.lanvebex.dmu.nav.impl;

import com.lanvebex.dmu.nav.interfaces.IENOValidationServerNav;
import com.lanvebex.knowledge_itfs.IKweDictionary;
import com.lanvebex.knowledge_itfs.IKweType;
import com.lanvebex.knowledge_itfs.KweInterfacesServices;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.Vector;

import matrix.db.BusinessObjectWithSelect;
import matrix.db.Context;
import matrix.db.QueryIterator;
import matrix.db.QueryParams;
import matrix.db.RelationshipQueryIterator;
import matrix.db.RelationshipQueryParams;
import matrix.db.RelationshipWithSelect;
import matrix.util.MatrixException;
import matrix.util.StringList;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Holds no instance state, only the static dictionary and logger, so the public static helpers
 * work without an instance.
 */
public class ENOValidationServerNavImpl implements IENOValidationServerNav{

    /** Types relations*/
    protected static final String FROM	= "from";
    protected static final String TO	= "to";
    protected static final String REL_ISOWNEDBY = "REL_ISOWNEDBY";

    /** Roles*/
    protected static final String VALID_role     = "DMU_Validated_ObjectReference3";
    /**
     * Has the same value as CHECKVAL_role and CONTEXTVAL_role, so all three impacted-validation
     * roles name one role string.
     */
    protected static final String VALIDVAL_role  = "DMU_Impacted_ValidationReference5";

    protected static final String CHECK_role     = "DMU_Checked_RequirementReference3";
    protected static final String CHECKVAL_role  = "DMU_Impacted_ValidationReference5";

    protected static final String PARTICIP_role  = "DMU_Participants_ListReference";

    protected static final String CONTEXT_role   = "DMU_ContextReference";
    protected static final String CONTEXTVAL_role= "DMU_Impacted_ValidationReference5";

    protected static final String CONCERN_role  = "DMU_Involved_ConcernReference3";
    protected static final String PRESENT_role  = "DMU_Exposed_PresentationReference3";

    private static final String PATH_ROLE = "attribute[RoleSemantics]";
    private static final String SR_TARGET_TYPE = "element.type";
    private static final String SR_TARGET_PID = "element.physicalid";
    /**
     * Each path select reads the first element of every SemanticRelation path on the queried
     * object, so the three selects yield lists that PathQueryGetPointedPIDs pairs by index.
     */
    private static final String POINTED_PHYSICALID = "paths[SemanticRelation].path.element[0].physicalid";
    private static final String POINTED_TYPE = "paths[SemanticRelation].path.element[0].type";
    private static final String POINTED_SEMANTICS = "paths[SemanticRelation].path.attribute[RoleSemantics]";

    /**
     * Shared by every method that resolves a type name and asks isaKindOf on the result.
     */
    private static final IKweDictionary kweDico = KweInterfacesServices.getKweDictionary();

    private static final XLogger LOGGER = XLoggerFactory.getXLogger(ENOValidationServerNavImpl.class);

    /**
     * Builds the result in stages, and each stage catches its own exception and logs it at debug
     * level. A failing stage therefore keeps the ids already added and lets later stages run,
     * instead of failing the call.
     */
    public Map<String, List<String>> getElementsFromReview(Context context , String ptrReviewPhysicalID, EnumSet<TYPES> links) throws Exception {
	
	// Only a null context or id throws here, with INVALID_PARAMETER as the cause of the exception.
	if (null == context || null == ptrReviewPhysicalID) {
	    Throwable cause = new Throwable("INVALID_PARAMETER");
	    throw new Exception("Navigation failed on Review", cause);
	}
	
	//Initialization of return map and final return type contained in the map
	Map<String, List<String>> map = new HashMap<String, List<String>>();
	List<String> final_ReturnType = new ArrayList<String>(); 

	// The result is either empty or holds this same input id, because CheckTypeOfRefPIDs returns
	// input ids rather than looked-up ones.
	List<String> listPid_Review = CheckTypeOfRefPIDs(context, TYPES.REVIEW, new String[]{ptrReviewPhysicalID});
	
	// If physicalID does not correspond to a Review then empty map returned
	if(listPid_Review.size() == 0) {
	    // A non-review id gives an empty map rather than an exception, so callers detect this case
	    // by the missing key.
	    return map;
	}
	
	String physicalID_Review = listPid_Review.get(0);  // Retrieve Review physical ID from Pointer physical ID
	
	if(map.get(physicalID_Review) != null && links.contains(TYPES.REVIEW)) {
		final_ReturnType = map.get(physicalID_Review);
	}
	
	List<String> listPid_UnderReference = new ArrayList<String>();
	try {
		// Connections owned by the review are resolved to the objects they point at, and each of
		// the four type checks below filters that same list.
		listPid_UnderReference = GetConnectionPIDsFromUnderRefPID(context, physicalID_Review);
		List<String> validated = CheckTypeOfRefPIDs( context, TYPES.VALID, listPid_UnderReference.toArray(new String[listPid_UnderReference.size()]) );
		List<String> checked = CheckTypeOfRefPIDs( context, TYPES.CHECK, listPid_UnderReference.toArray(new String[listPid_UnderReference.size()]) );
		List<String> participant = CheckTypeOfRefPIDs( context, TYPES.PARTICIP, listPid_UnderReference.toArray(new String[listPid_UnderReference.size()]) );
		List<String> context_tmp = CheckTypeOfRefPIDs( context, TYPES.CONTEXT, listPid_UnderReference.toArray(new String[listPid_UnderReference.size()]) );
		
		// All four checks run before any addAll, so if one throws, none of their ids are added,
		// and the markup walk below still runs.
		if(links.contains(TYPES.VALID))
				final_ReturnType.addAll(validated);	
		
		if(links.contains(TYPES.CHECK))
			final_ReturnType.addAll(checked);
		
		if(links.contains(TYPES.PARTICIP))		
			final_ReturnType.addAll(participant);
		
		if(links.contains(TYPES.CONTEXT))		
			final_ReturnType.addAll(context_tmp);
		
	} catch (Exception e) {
		LOGGER.debug("Failed to retrieve the Connections from under the Review");
	}
	
	
	// Going through Markup Review in order to detect direct connection to ENOVs Reference Elements or indirect connection to Markup Review itself (Markup nesting)
    List<String> markupWithinPhysicalID = new ArrayList<String>();
    try {    
	  String entry_point = physicalID_Review;
	  Queue<String> myQueue = new LinkedList<String>(); 
	  myQueue.add(physicalID_Review);

	  Set<String> visited = new HashSet<String>();
	  visited.add(physicalID_Review);

	  // Breadth-first walk over nested markups: each markup found under the current entry is
	  // queued and visited in turn, so markups inside markups are reached at any depth. Only
	  // markups not seen before are kept, so a markup reachable twice is visited once and a
	  // cycle still empties the queue.
	  while(!myQueue.isEmpty()) {

	     // The head is read here but removed only after the instance and highlight steps. An
	     // exception in either step ends the whole walk through the catch below, keeping what was
	     // already added.
	     entry_point = myQueue.element();
	    // The first entry is the review and later ones are markups, and GetMarkup_Inst_PIDs
	    // accepts either type.
	    String[] listPidMarkupInstances = GetMarkup_Inst_PIDs(context,entry_point);

	    if(links.contains(TYPES.MARKUP_inst))
	    	final_ReturnType.addAll(Arrays.asList(listPidMarkupInstances));  
	    
	    if(links.contains(TYPES.HIGHLIGHT)) {

	    // Highlights are found through ports owned by the entry rather than through its
	    // connections. These queries run only when HIGHLIGHT is requested.
	    List<String> listPid_UnderPorts = GetPortPIDsFromUnderRefPID(context, entry_point);
	    List<String> highlight = CheckTypeOfRefPIDs( context, TYPES.HIGHLIGHT, listPid_UnderPorts.toArray(new String[listPid_UnderPorts.size()]) );
	    final_ReturnType.addAll(highlight);
	    }
	    
	    myQueue.remove();
	    
	    List<String> listPidMarkupRef = new ArrayList<String>();
	    // Markup references are the to-side of the instances just found, and visited.add returns
	    // false for repeats. Example: if review R has instances pointing to M1 and M2, and M1 has
	    // one pointing to M2, then M2 is queued once from R and M1's hit on M2 is dropped.
	    for (String pidMarkupRef : GetMarkup_Ref_PIDs(context,listPidMarkupInstances))
	    	if (visited.add(pidMarkupRef))
	    		listPidMarkupRef.add(pidMarkupRef);
	    myQueue.addAll(listPidMarkupRef);
	    // Keeps every markup found at any depth, but not the review itself, for the representation
	    // pass below.
	    markupWithinPhysicalID.addAll(listPidMarkupRef);
	    
	    if(links.contains(TYPES.MARKUP))
	    	final_ReturnType.addAll(listPidMarkupRef); 
    
	}
    } catch (Exception e) {
		LOGGER.debug("getSelectBusinessObjectData from Markups OR Reviews failed");
	}
    
    // from the list of Markups retrieved above, going to the markup representations
    try {
    	// Runs after the walk, so nested markups get their representations too. A failure on one
    	// markup ends the pass for the markups after it.
    	for (String pid_MarkupWithin : markupWithinPhysicalID) {
			String[] listPidMarkupRepInstances = GetMarkup_RepInsts_PIDs(context,pid_MarkupWithin);
		
			if(links.contains(TYPES.MARKUP_repinst))
		    final_ReturnType.addAll(Arrays.asList(listPidMarkupRepInstances));
	
			// Representations are the to-side of the representation instances, filtered to
			// MARKUP_rep.
			String[] listPidMarkupReferences = GetMarkup_Reps_PIDs(context,listPidMarkupRepInstances);
			if(links.contains(TYPES.MARKUP_rep))
		    final_ReturnType.addAll(Arrays.asList(listPidMarkupReferences));
    	}
    }
    catch (Exception e) {
 		LOGGER.debug("getSelectBusinessObjectData from Markup reps failed");
 	}
   
  // Now update the map with the list of PIDs types saw
	map.put(physicalID_Review, final_ReturnType);

    return map;
    }

    public Map<String, List<String>> getElementsReferencedByReview(Context context , String ptrReposPhysicalID) throws Exception {

    	// Which link kinds appear in the result is decided entirely by the set
    	// TYPES.allReviewRefsandReps() returns.
    	return this.getElementsFromReview(context, ptrReposPhysicalID, TYPES.allReviewRefsandReps());
    
    }
    
    /**
     * Returns the ids that the markup-instance hop finds from a review or a markup. For an id of
     * any other type it returns an empty array.
     */
    public static String[] GetMarkup_Inst_PIDs( Context ctx, 
											    String ptrReposPhysicalID) throws Exception {

		String[] retPid= {};
	// Sanity checks ------
		if(ptrReposPhysicalID == null) {
			Throwable cause = new Throwable("INVALID_PARAMETER");
			throw new Exception("input reference physicalID is empty", cause);
		}
		
	// Code -----------	
		String[] pids = {ptrReposPhysicalID};
		
		// Test the type of Object pointed out by pointer
		List<String> listPid_Review =  CheckTypeOfRefPIDs(ctx, TYPES.REVIEW, pids );
		List<String> listPid_Markup =  CheckTypeOfRefPIDs(ctx, TYPES.MARKUP, pids );
		
		// Each list holds at most the one input id, and the review list is read first, though both
		// would give that same id.
		if (listPid_Review.size() == 1 || listPid_Markup.size() == 1) {
			
			// Retrieve the Object physical ID
			if(!listPid_Review.isEmpty())
				pids[0] = listPid_Review.get(0);
			else if(!listPid_Markup.isEmpty())
				pids[0] = listPid_Markup.get(0);
			
			// The type string is looked for among the from[...] select keys, by exact key or by
			// subtype, as GetPIDsPointingObjects decides.
			List<String> listPid_Inst =  GetPIDsPointingObjects( ctx, pids, TYPES.MARKUP_inst.toString() );
			retPid = listPid_Inst.toArray(new String[listPid_Inst.size()]);
		}
		
		return retPid;
    }


    /**
     * Reads the to-side of the given instance ids as relationships and keeps only the markups, so
     * instances pointing at other types add nothing.
     */
    public static String[] GetMarkup_Ref_PIDs( Context ctx, 
											    String[] ptrReposPhysicalID) throws Exception {	
    	    
    	// Code -----------
    	  
	    List<String> listPid_Ref = GetPIDsPointedObjects( ctx, ptrReposPhysicalID );
	    
	    String[] markup_ref = new String[listPid_Ref.size()];
	    listPid_Ref.toArray(markup_ref);
	    
	    List<String> listPid_Markup_ref = CheckTypeOfRefPIDs( ctx, TYPES.MARKUP, markup_ref);
	       
		// Return link
	    return listPid_Markup_ref.toArray(new String[listPid_Markup_ref.size()]);
	    
    }

    public static String[] GetMarkup_RepInsts_PIDs( Context ctx, 
											    String ptrReposPhysicalID) throws Exception {
		
    	String[] retPid= {};
		
	// Sanity checks ------
		if(ptrReposPhysicalID == null) {
			Throwable cause = new Throwable("INVALID_PARAMETER");
			throw new Exception("input reference physicalID is empty", cause);
		}
	// Code -----------	
		String[] pids = {ptrReposPhysicalID};
		
		// Test the type of Object pointed out by pointer
		List<String> listPid_Markup =  CheckTypeOfRefPIDs(ctx, TYPES.MARKUP, pids );
		// Only a markup yields representation instances, so a review or any other type returns an
		// empty array.
		if (listPid_Markup.size() != 1) {
			return retPid;
		}
		
		// Retrieve the Object physical ID
		if(!listPid_Markup.get(0).isEmpty())
			pids[0] = listPid_Markup.get(0);
	    
	    // Same hop as for markup instances, but matching the representation-instance type against
	    // the from[...] keys.
	    List<String> listPid_MarkupRepInst = GetPIDsPointingObjects(ctx, pids, TYPES.MARKUP_repinst.toString() );
	    retPid = listPid_MarkupRepInst.toArray(new String[listPid_MarkupRepInst.size()]);
		return retPid;
    }
    
     /**
      * Takes representation-instance ids, reads their to-side and keeps only ids whose type is a
      * kind of MARKUP_rep.
      */
     public static String[] GetMarkup_Reps_PIDs( Context ctx, 
											    String[] ptrReposPhysicalID) throws Exception {
		
		// Code -----------
			  
			// Query Navigation
		    List<String> listPid_Rep = GetPIDsPointedObjects( ctx, ptrReposPhysicalID);		      
		    String[] markup_rep = new String[listPid_Rep.size()];
		    listPid_Rep.toArray(markup_rep);
		    
		    List<String> listPid_Markup_Rep = CheckTypeOfRefPIDs( ctx, TYPES.MARKUP_rep, markup_rep);
		       
			// Return link
		    return listPid_Markup_Rep.toArray(new String[listPid_Markup_Rep.size()]);
		    
		    }

     /**
      * Works in two hops: the owner relation select on the given object gives ids, which are then
      * queried as relationships for their to-side objects.
      */
     public static List<String> GetConnectionPIDsFromUnderRefPID( Context ctx, String ptrReposPhysicalID) throws MatrixException {
                       
       List<String> connectivityPIDs = GetPIDsPointingObjects( ctx, new String[]{ptrReposPhysicalID},
             "VPLMrel/PLMConnection/V_Owner" );
       
       String[] underReference = new String[connectivityPIDs.size()];
       connectivityPIDs.toArray(underReference);
       
        return GetPIDsPointedObjects( ctx, underReference );
     }
     
     /**
      * Does the same two hops as GetConnectionPIDsFromUnderRefPID, but through the port owner
      * relation. The highlight stage uses it.
      */
     public static List<String> GetPortPIDsFromUnderRefPID( Context ctx, String ptrReposPhysicalID) throws MatrixException {
         
	       List<String> connectivityPIDs = GetPIDsPointingObjects( ctx, new String[]{ptrReposPhysicalID},
	             "VPLMrel/PLMPort/V_Owner" );
	       
	       String[] underReference = new String[connectivityPIDs.size()];
	       connectivityPIDs.toArray(underReference);
	       
	        return GetPIDsPointedObjects( ctx, underReference );
	     }

     /**
      * Returns the first element of SemanticRelation paths on the given objects, but only when the
      * path role equals targetRole and the element type is a kind of targetType. Result order
      * follows the chunks, then the objects, then the paths.
      */
     public static List<String> PathQueryGetPointedPIDs(Context context, List<String> fromPIDs, String targetType, String targetRole) throws MatrixException {

	        List<StringList> fromPidlists = new ArrayList<StringList>();
	        List<String> targetPids = new ArrayList<>();
	        // Split the input into chunks of at most 1000 ids per query
	        for (int i=0;i<fromPIDs.size();i=i+1000) {
		    // Example: 2500 ids give chunks [0,1000), [1000,2000) and [2000,2500), and each chunk
		    // is sent as one query.
		    fromPidlists.add(StringList.create(fromPIDs.subList(i, Math.min(i+1000,fromPIDs.size()))));
	        }

	        for (StringList fromPIDsList :fromPidlists) {
		    StringList targetPidsList = new StringList();
		    StringList targetRolesList = new StringList();
		    StringList targetTypesList = new StringList();

		    try (QueryIterator queryIter =
			    QueryParams.getParams().setIds(fromPIDsList).setSelectStatements(StringList.create(POINTED_PHYSICALID, POINTED_TYPE, POINTED_SEMANTICS)).exec(context);) {
			while (queryIter.hasNext()) {
			    BusinessObjectWithSelect selectedData = queryIter.next();
			    // Objects lacking any of the three path selects are skipped, since there is
			    // nothing to pair.
			    if (selectedData != null && selectedData.getSelectKeys().contains(POINTED_PHYSICALID)
				    && selectedData.getSelectKeys().contains(POINTED_TYPE) && selectedData.getSelectKeys().contains(POINTED_SEMANTICS)) {
				targetPidsList = selectedData.getSelectDataList(POINTED_PHYSICALID);
				targetTypesList = selectedData.getSelectDataList(POINTED_TYPE);
				targetRolesList = selectedData.getSelectDataList(POINTED_SEMANTICS);

				//Check list length to make sure we will not get any error below
				int targetRolesListLength = targetRolesList.size();
				int targetPidsListLength = targetPidsList.size();
				int targetTypesListLength = targetTypesList.size();

				// The lists are read as parallel columns with one path per index. If their sizes
				// differ, the object is logged and contributes nothing.
				if (targetRolesListLength == targetPidsListLength && targetTypesListLength == targetPidsListLength) {
				    for (int i = 0; i < targetRolesListLength; i++) {
					// Both tests must pass, so a path with the target role but an unrelated type
					// is dropped.
					if (targetRolesList.get(i).equals(targetRole) && kweDico.findType(context, targetTypesList.get(i)).isaKindOf(targetType)) {
					    // Add the result to the list
					    targetPids.add(targetPidsList.get(i));
					}
				    }
				} else {
				    LOGGER.error("Number of target roles, types and ids don't correspond " + " nbRoles : " + targetRolesListLength + ", nbTypes : " + targetTypesListLength
					    + ", nbTargetPid : " + targetPidsListLength);
				}
				targetPidsList.clear();
				targetTypesList.clear();
				targetRolesList.clear();
			    }
			}
		    }
	        }

	        return targetPids;
     }

     /**
      * Reads the from[...].physicalid select keys on the given objects and returns the values
      * under the key matching type. The method returns from inside the loop as soon as one object
      * gives a match, and every caller in this class passes a single id.
      */
     public static List<String> GetPIDsPointingObjects(Context context, String[] ids_from, String type) throws MatrixException {

	  	    List<String> fromPIDs		= new ArrayList<>();

	  	    try (QueryIterator queryIter =
	    		    QueryParams.getParams().setIds(StringList.create(Arrays.asList(ids_from))).setSelectStatements(StringList.create(FROM+".physicalid")).exec(context);) {
	  	    	while (queryIter.hasNext()) {
	  	    		BusinessObjectWithSelect selectedData = queryIter.next();
	  	    		Vector<String> keys = selectedData != null ? selectedData.getSelectKeys():new Vector<String>();

	  	    		// An empty type skips matching and returns the values of every from[...] key
	  	    		// on the first object.
	  	    		if(type.isEmpty()) {
	  			    	for (String key : keys) {
	  			    		if ((key.indexOf("from[")!=-1) && (key.indexOf("].physicalid")!=-1)) {
	  			    			fromPIDs.addAll(selectedData.getSelectDataList(key));
	  			    		}
	  			    	}
	  			    	return fromPIDs;
	  	    		}

	    		    // 1- Optimist case when Type is one of the selected physical ids
	    		    for (String key : keys) {

	    		    	// In the exact pass, a key containing from[type].physicalid wins before
	    		    	// any dictionary lookup.
	    		    	if (key.indexOf("from["+type+"].physicalid")!=-1) {
	    		    		fromPIDs.addAll(selectedData.getSelectDataList("from["+type+"].physicalid"));
	    		    		return fromPIDs;
	    		    	}
	    		    }

	    		   // 2- scan for all representative type
	    		    for (String key : keys) {

	    		    	if ((key.indexOf("from[")!=-1) && (key.indexOf("].physicalid")!=-1)) {
	    		    		// Example: the key from[X].physicalid gives keyType X, which is kept
	    		    		// when X is a kind of type.
	    		    		String keyType = key.replace("from[","").replace("].physicalid","");
	    		    		IKweType keyKweType = kweDico.findType(context, keyType);

	    		    		// The first key whose relation type is a kind of the requested one is
	    		    		// taken, and later matching keys on that object are ignored.
	    		    		if(keyKweType!=null && keyKweType.isaKindOf(kweDico.findType(context, type))) {
	    		    			fromPIDs.addAll(selectedData.getSelectDataList("from["+keyType+"].physicalid"));
	    		    			return fromPIDs;
	    		    		}

	    		    	}
	    		    }
	  	    	}
	  	    }
      	// Reached only when no object yielded a matching key, so the list is still empty.
      	return 	fromPIDs;
     }

     /**
      * Queries the ids as relationships and returns each non-empty from-side physical id, in the
      * order the query yields them.
      */
     public static List<String> GetPIDsPointingInstances(Context context, String[] ids_from) throws MatrixException {

  	    List<String> fromPIDs		= new ArrayList<>();

  	    try (RelationshipQueryIterator queryRelIter =
  	    		RelationshipQueryParams.getParams().setIds(StringList.create(Arrays.asList(ids_from))).setSelectStatements(StringList.create(FROM+".physicalid")).exec(context);) {
  	    	while (queryRelIter.hasNext()) {
  	    		RelationshipWithSelect selectedData = queryRelIter.next();
  	  	    		String fromPID = selectedData != null ? selectedData.getSelectData(FROM+".physicalid"):"";
  	    		if(!fromPID.isEmpty())
  	    			fromPIDs.add(fromPID);
  	    	}
  	    }

  	    return fromPIDs;
    }

    /**
     * Serves as the second hop: ids gathered from from[...] keys are queried here as
     * relationships, and empty to-side values are skipped.
     */
    public static List<String> GetPIDsPointedObjects(Context context, String[] ids_to) throws MatrixException {

  	    List<String> toPIDs		= new ArrayList<>();

  	    try (RelationshipQueryIterator queryRelIter =
  	    		RelationshipQueryParams.getParams().setIds(StringList.create(Arrays.asList(ids_to))).setSelectStatements(StringList.create(TO+".physicalid")).exec(context);) {
  	    	while (queryRelIter.hasNext()) {
  	    		RelationshipWithSelect selectedData = queryRelIter.next();
  	    		String toPID = selectedData != null ? selectedData.getSelectData(TO+".physicalid"):"";
  	    		if(!toPID.isEmpty())
  	    			toPIDs.add(toPID);
  	    	}
  	    }

  	    return toPIDs;
    }     
     /**
      * Returns the given physical IDs whose type is a kind of the queried type.
      * @param ctx
      * @param query
      * @param physicalIDs
      * @return the list of matching physical IDs
      * @exception Exception
      */

     
	public static List<String> CheckTypeOfRefPIDs( Context ctx,
												TYPES query,
												String [] physicalIDs) throws Exception {
	
		List<String> listPid_ofType	= new ArrayList<>();
		// Pairs the n-th query result with the n-th input id, which assumes the query returns one
		// result per id in input order.
		int indexPid				= 0;
	
		// The queried TYPES value is resolved once and reused for every id.
		IKweType type = kweDico.findType(ctx,query.toString());		
		
		try (QueryIterator queryIter = 
		             QueryParams.getParams().setIds(StringList.create(Arrays.asList(physicalIDs))).setSelectStatements(StringList.create("type")).exec(ctx);) {
				while (queryIter.hasNext()) {
		               BusinessObjectWithSelect selectedData = queryIter.next();
		               // A null result aborts the whole call with UNKNOWN_ERROR rather than
		               // skipping that id.
		               if (selectedData == null) {
		            	   Throwable cause = new Throwable("UNKNOWN_ERROR");
		            	   throw new Exception("Retrieve type failed on input physicalID", cause);
		               }
		               else {
		            	   String toBeChecked = selectedData.getSelectData("type");
		            	   IKweType kwe_checkType = kweDico.findType(ctx, toBeChecked);
		            	   // Example: for ids [a, b, c] whose types are all kinds of the queried
		            	   // type except b's, the result is [a, c].
		            	   if( kwe_checkType.isaKindOf(type) ) {
		            		   listPid_ofType.add(physicalIDs[indexPid]);
		            	   }
		            	   indexPid++;		            	   
		               }
				}
		}
		// Throws when the query returned fewer or more results than ids were given, so the index
		// pairing above always covers every input.
		if( indexPid != physicalIDs.length ) {
			Throwable cause = new Throwable("UNKNOWN_ERROR");
	 	   	throw new Exception("Retrieve type failed on input physicalID", cause);
		}
		
		return listPid_ofType;
	}
}
