package BelleNo;

import BelleNo.Ast.AbstractVisitor;
import BelleNo.Ast.ArrayType;
import BelleNo.Ast.Ast;
import BelleNo.Ast.IInstance;
import BelleNo.Ast.IQualifiedTagType;
import BelleNo.Ast.ITagType;
import BelleNo.Ast.InstanceList;
import BelleNo.Ast.ItemDeclaration;
import BelleNo.Ast.ItemDefinition;
import BelleNo.Ast.ItemInstance;
import BelleNo.Ast.StatementList;
import BelleNo.Ast.StepExecution;
import BelleNo.Ast.StepInstance;
import BelleNo.Ast.StepInstanceList;
import BelleNo.Ast.StepPrescription;
import BelleNo.Ast.TagDeclaration;
import BelleNo.Ast.TagDefinition;
import BelleNo.Ast.TagInstance;

import edu.belsara.cnc.BabelHelper;
import edu.belsara.cnc.SidlEntry;
import edu.belsara.cnc.SidlEntryType;
import edu.belsara.cnc.TranslatorConstants;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * AST visitor that collects the collections and steps of a CnC graph and
 * generates the HJ, SIDL, shell and Python sources for it.
 */
public class CncHjGenerator extends AbstractVisitor {

    public static final String CNC_FILE_EXTENSION = ".cnc";

    public final EnvironmentInteraction environmentInteraction = new EnvironmentInteraction();

    public final Hashtable tagNameToDefinition = new Hashtable();

    public final Hashtable itemNameToDefinition = new Hashtable();

    public final Hashtable prescriptionMap = new Hashtable();

    public final Hashtable stepNameToArguments = new Hashtable();

    /**
     * Only string tags pass visit(TagDeclaration) and visit(ItemDeclaration), so every stored tag
     * collection and item tag has type string. The TreeSet keeps the list sorted in the error
     * messages.
     */
    public final Set supportedTagTypes = new TreeSet(Arrays.asList(new String[]{
        "string"
    }));

    /**
     * These scalar types are accepted as item data, either alone or as the element type of an
     * array with 1 to 7 dimensions. Like supportedTagTypes, the set prints sorted in error
     * messages.
     */
    public final Set supportedPrimitiveDataTypes = new TreeSet(Arrays.asList(new String[]{
        "bool",
        "char",
        "int",
        "long",
        "float",
        "double",
        "fcomplex",
        "dcomplex",
        "string"
    }));

    public final String fileName;

    public final String fileNameBase;

    public final String graphClass;

    String packageNames;

    /**
     * Collection names reserved by checkAllowedName. Names are compared in lower case, so "Env" or
     * "RESULT" are rejected too. In this class, only item collection names are checked.
     */
    public static final HashSet keywords = new HashSet();

    static {
        keywords.add("in");
        keywords.add("out");
        keywords.add("interface");
        keywords.add("sidl");
        keywords.add("result");
        keywords.add("env");
    }

    /**
     * Create a visitor and initialize it as necessary.
     */
    public CncHjGenerator(String passedFileName, String passedPackage) {
        // Delegation must come first in a constructor. The one-argument form leaves packageNames
        // null, so printHeader writes no package line.
        this(passedFileName);
        this.packageNames = passedPackage;
    }

    /**
     * Only a name ending in ".cnc" has the extension stripped and "Graph" appended. For example,
     * "/work/fib.cnc" gives fileName "fib.cnc", fileNameBase "fib" and graphClass "fibGraph",
     * while "fib" gives "fib" for all three. File.getName() drops any directory part.
     */
    public CncHjGenerator(String passedFileName) {
        File f = new File(passedFileName);
        fileName = f.getName();
        if (fileName.endsWith(CNC_FILE_EXTENSION)) {
            fileNameBase = fileName.substring(0, fileName.lastIndexOf(CNC_FILE_EXTENSION));
            graphClass = fileNameBase + "Graph";
        } else {
            fileNameBase = fileName;
            graphClass = fileName;
        }
    }

    /**
     * Indicates if the package of the output files has been set.
     */
    private boolean isPackageSet() {
        return (null != packageNames);
    }

    @Override
    public void unimplementedVisitor(String message) {
        // Do nothing for unimplemented visitors
    }

    /**
     * Get a listing of the control defined by step prescriptions.
     */
    @Override
    public boolean visit(StepPrescription prescription) {
        // Several prescriptions by the same tag append to one list, and a step named twice appears
        // twice.
        String tagName = prescription.getTagInstance().getTagDefinition().getName().toString();
        ArrayList stepList; // stores steps corresponding to a given tag
        stepList = (ArrayList) prescriptionMap.get(tagName);

        // if new tag, then create a new list
        if (stepList == null) {
            stepList = new ArrayList();
        }
        // retrieve step instances from the custom list struct
        StepInstanceList stepInstanceList = prescription.getStepInstanceList();
        for (int i = 0; i < stepInstanceList.size(); i++) {
            StepInstance si = (StepInstance) stepInstanceList.getStepInstanceAt(i);
            String siName = si.getName().toString();

            // add step name to the list of the tag
            stepList.add(siName);
        }
        // Storing is needed for a newly created list; storing an existing list again replaces it
        // with itself.
        prescriptionMap.put(tagName, stepList);
        return false;
    }

    /**
     *
     * Collect information about all the tag collections and their types
     */
    @Override
    public boolean visit(TagDeclaration declaration) {
        TagDefinition definition = declaration.getTagInstance().getTagDefinition();
        String tagCollectionName = definition.getName().toString();
        String tagType = definition.getTagType().toString();
        // Any other tag type stops the traversal with IllegalArgumentException.
        if (supportedTagTypes.contains(tagType)) {
            tagNameToDefinition.put(tagCollectionName, definition);
        } else {
            throw new IllegalArgumentException("ERROR: tag type " + tagType + " for collection " + tagCollectionName
                    + " is not supported, only the following are supported: " + supportedTagTypes);
        }
        return false;
    }

    /**
     *
     * Collect information about all the item collections and their types
     */
    @Override
    public boolean visit(ItemDeclaration declaration) {
        ItemDefinition definition = declaration.getItemInstance().getItemDefinition();
        String itemCollectionName = definition.getName().toString();
        // The reserved-name check runs before the type checks, so a reserved name is rejected even
        // when its types are valid.
        checkAllowedName(itemCollectionName);
        String tagType = definition.getDataTagType().toString();
        String dataType = definition.getDataType().toString();
        if (supportedTagTypes.contains(tagType)) {
            if (isSupportedDataType(definition.getDataType())) {
                itemNameToDefinition.put(itemCollectionName, definition);
            } else {
                throw new IllegalArgumentException("ERROR: data type " + dataType + " for item collection "
                        + itemCollectionName + " is not supported, only the following are supported: "
                        + supportedPrimitiveDataTypes);
            }
        } else {
            throw new IllegalArgumentException("ERROR: tag type " + tagType + " for item collection " + itemCollectionName
                    + " is not supported, only the following are supported: " + supportedTagTypes);
        }
        return false;
    }

    private boolean isSupportedDataType(IQualifiedTagType dataTypeAst) {
        if (isArrayType(dataTypeAst)) {
            String scalarDataType = getArrayScalarType(dataTypeAst);
            if (isSupportedPrimitiveType(scalarDataType)) {
                int arrayDimension = getArrayDimension(dataTypeAst);
                // Zero brackets cannot pass; an array type needs between 1 and 7 dimensions. For
                // example, "double[][]" has scalar "double" and dimension 2 and is accepted, while
                // eight bracket pairs are not.
                if (arrayDimension > 0 && arrayDimension <= 7) {
                    return true;
                }
            }
            // either we have a scalar data type that we do not support,
            // or more than 7 dimensions, or we could not calculate the dimension
            return false;
        } else {
            String dataType = dataTypeAst.toString();
            return isSupportedPrimitiveType(dataType);
        }
    }

    private boolean isArrayType(ITagType dataTypeAst) {
        return dataTypeAst instanceof ArrayType;
    }

    private boolean isSupportedPrimitiveType(String dataType) {
        return supportedPrimitiveDataTypes.contains(dataType);
    }

    private String getArrayScalarType(ITagType dataTypeAst) {
        ArrayType arrayAst = (ArrayType) dataTypeAst;
        // this is a bit of an evil hack, manually calculate which ends the scalar type
        // TODO: get scalar data type from ArrayType in a similar fashion to item collections
        String arrayTypeString = arrayAst.getTypeName().toString();
        // The scalar type is the text before the first bracket, trimmed, so "int [ ]" gives "int".
        // This reads getTypeName(), whereas getArrayDimension reads the string of the whole type.
        int bracketIndex = arrayTypeString.indexOf('[');
        return arrayTypeString.substring(0, bracketIndex).trim();
    }

    private int getArrayDimension(ITagType dataTypeAst) {
        // this is a bit of an evil hack, manually calculate number of square brackets
        // TODO: get dimensions from ArrayType in a similar fashion to item collections
        String arrayTypeString = dataTypeAst.toString();
        int result = 0;
        // Every '[' in the type text counts, so "float[][][]" gives 3.
        for (int i = 0; i < arrayTypeString.length(); i++) {
            char loopChar = arrayTypeString.charAt(i);
            if (loopChar == '[') {
                result++;
            }
        }
        return result;
    }

    /**
     * Gets a listing of the possible arguments to the steps of the CnC graph
     */
    @Override
    public boolean visit(StepExecution execution) {

        // Only named step instances get an argument list; an execution whose step is written as
        // env records environment reads and writes instead. Repeated executions of the same step
        // append to one list, with inputs before outputs within each execution.
        if (execution.getStepInstance() instanceof StepInstance) {
            StepInstance si = (StepInstance) execution.getStepInstance();
            InstanceList inputList = execution.getInputList();
            InstanceList outputList = execution.getOutputList();

            // retrieve the list of arguments for this step
            ArrayList arguments = (ArrayList) stepNameToArguments.get(si.getName().toString());
            if (arguments == null) {
                // create new argument list if none have been made
                arguments = new ArrayList();
            }

            // generate arguments to the step from the input list
            for (int i = 0; i < inputList.size(); i++) {
                IInstance instance = inputList.getInstanceAt(i);
                if (instance instanceof ItemInstance) {
                    String instanceName = ((ItemInstance) instance).getItemDefinition().getName().toString();
                    ItemDefinition item = (ItemDefinition) itemNameToDefinition.get(instanceName);
                    // Item declarations must have been visited before this execution, since the
                    // definition is looked up by name. With assertions disabled, an undeclared
                    // item is not caught here and fails on the next line instead.
                    assert item != null;
                    arguments.add(new InputArgument(instanceName, item.getDataTagType().toString(), item.getDataType().toString()));
                } else if (instance instanceof TagInstance) {
                    // Tag collections are not accepted as step inputs. With assertions disabled,
                    // such an input is silently left out of the argument list.
                    assert false;
                }
            }
            
            // generate arguments to the step from the output list
            for (int i = 0; i < outputList.size(); i++) {
                IInstance instance = outputList.getInstanceAt(i);
                if (instance instanceof ItemInstance) {
                    String instanceName = ((ItemInstance) instance).getItemDefinition().getName().toString();
                    ItemDefinition item = (ItemDefinition) itemNameToDefinition.get(instanceName);
                    assert item != null;
                    arguments.add(new OutputArgument(instanceName, item.getDataTagType().toString(), item.getDataType().toString()));
                } else if (instance instanceof TagInstance) {
                    String tagCollectionName = ((TagInstance)instance).getTagDefinition().getName().toString();
                    TagDefinition tagCollection = (TagDefinition) tagNameToDefinition.get(tagCollectionName);
                    arguments.add(new TagArgument(tagCollection.getName().toString(), tagCollection.getTagType().toString()));
                }
            }

            // save the argument list for this step
            stepNameToArguments.put(si.getName().toString(), arguments);

        } else if ("env".equals(execution.getStepInstance().toString())) {
            // The inputs of an env execution go to readList and its outputs to writeList.
            // fillEnvironmentArguments turns writeList into the start signature and readList into
            // the end signature.
            this.addToList(execution.getInputList().getArrayList(),
                    environmentInteraction.readList);
            this.addToList(execution.getOutputList().getArrayList(),
                    environmentInteraction.writeList);
        }
        return false;
    }

    /**
     * Little utility function that converts Objects into their proper
     * collection definition and adds it to a list.
     *
     * @param inputList Objects from which to extract collection definitions.
     * @param storeList List into which collection definitions are to be stored.
     */
    private void addToList(ArrayList inputList, List storeList) {
        // Anything other than a tag or item instance is ignored, so only definitions reach the
        // lists.
        for (Object loopObj : inputList) {
            if (loopObj instanceof TagInstance) {
                storeList.add(((TagInstance) loopObj).getTagDefinition());
            } else if (loopObj instanceof ItemInstance) {
                storeList.add(((ItemInstance) loopObj).getItemDefinition());
            }
        }
    }

    /**
     * Information collected, begin writing *.hj files.
     */
    @Override
    public void endVisit(StatementList n) {
        // Create the source directories (only if they do not already exist)
        new File(TranslatorConstants.HJ_SOURCE_DIRECTORY).mkdirs();
        new File(TranslatorConstants.SIDL_SOURCE_DIRECTORY).mkdirs();

        // The source directories must exist before anything below is written, because generateFile
        // opens each file with a PrintStream, which does not create missing parent directories.
        System.out.println("info: Generating the Graph class");
        generateGraph();

        System.out.println("info: Generating the TagCollection classes");
        generateTagCollection();

        System.out.println("info: Generating Step code...");
        generateWrapperStepStubs();

        System.out.println("info: Generating main class...");
        generateHjMain();

        generateCompileAndRunShellScripts();

        generateBabelFiles();

        System.out.println("info: auto-filling python executor class...");
        generatePythonExecutorClass();
        
        System.out.println("info: Generating user templates...");
        generateUserTemplates();
    }

    /**
     * Output the definition of the Graph class.
     */
    private void generateGraph() {
        // construct the base template context
        Map<String, String> baseContext = new HashMap<String, String>(10);
        baseContext.put("ApplicationName", fileNameBase);
        baseContext.put("ClassName", graphClass);
        baseContext.put("GraphFieldName", "theGraph");
        baseContext.put("ControlListFieldName", "tagCollectionList");

        // prepare all template contexts
        StringBuilder memberFields = new StringBuilder();
        StringBuilder memberInitializations = new StringBuilder();

        // prepare arguments for the graph constructor
        StringBuilder stepArguments = new StringBuilder();
        // The graph constructor parameters built here and the step list built in generateHjMain
        // both enumerate stepNameToArguments, which is not changed after the traversal. Both
        // therefore come out in the same order, and the generated call lines up with the generated
        // constructor. Each parameter is the capitalized step name, a space, the lower-cased step
        // name and an underscore.
        Enumeration stepNames = stepNameToArguments.keys();
        while (stepNames.hasMoreElements()) {
            String stepName = (String) stepNames.nextElement();
            String stepClassName = CncStringUtil.capitalize(stepName);
            stepArguments.append(stepClassName)
                    .append(" ")
                    .append(stepName.toLowerCase())
                    .append("_");
            if (stepNames.hasMoreElements()) {
                stepArguments.append(", ");
            }
        }
        
        // prepare arguments for the initialization of each tag collection
        Enumeration tagNames = tagNameToDefinition.keys();
        while (tagNames.hasMoreElements()) {
            String tagName = (String) tagNames.nextElement();
            TagDefinition tagDefinition = (TagDefinition) tagNameToDefinition.get(tagName);
            String cncTagClassName = getSidlTagCollectionType(tagDefinition.getTagType());
            String tagClassName = CncStringUtil.capitalize(tagName) + "TagCollection";

            StringBuilder tagStepArguments = new StringBuilder();
            List stepList = (ArrayList) prescriptionMap.getOrDefault(tagName, new ArrayList());
            for (Iterator it = stepList.iterator(); it.hasNext();) {                
                String stepInstanceName = (String) it.next();
                // Each entry starts with ", " because the template places this list after the
                // graph argument of the tag collection constructor. The lower-cased name plus
                // underscore matches the graph constructor parameters built above.
                tagStepArguments.append(", ")
                        .append(stepInstanceName.toLowerCase())
                        .append("_");
            }
            
            // Copying the base context keeps each collection's keys from leaking into the other
            // collections or into the graph context.
            Map<String, String> tagCollectionContext = new HashMap<String, String>(baseContext);
            tagCollectionContext.put("TagCollectionName", tagName);
            tagCollectionContext.put("TagCollectionClassName", tagClassName);
            tagCollectionContext.put("CncTagCollectionClassName", cncTagClassName);
            tagCollectionContext.put("StepArguments", tagStepArguments.toString());

            String memberField = CncStringUtil.formatResource(
                    "/templates/hj.graph.TagCollectionField.template",
                    tagCollectionContext);
            memberFields.append(memberField);
            String memberInitialization = CncStringUtil.formatResource(
                    "/templates/hj.graph.TagCollectionInit.template",
                    tagCollectionContext);
            memberInitializations.append(memberInitialization);
        }
        
        // prepare arguments for the initialization of each item collection
        Enumeration itemNames = itemNameToDefinition.keys();
        while (itemNames.hasMoreElements()) {
            String itemName = (String) itemNames.nextElement();
            String itemClassName = CncStringUtil.capitalize(itemName) + "ItemCollection";
            
            // A fresh copy per item collection, as for tag collections above.
            Map<String, String> itemCollectionContext = new HashMap<String, String>(baseContext);
            itemCollectionContext.put("ItemCollectionName", itemName);
            itemCollectionContext.put("ItemCollectionClassName", itemClassName);
            String memberField = CncStringUtil.formatResource(
                    "/templates/hj.graph.ItemCollectionField.template",
                    itemCollectionContext);
            memberFields.append(memberField);
            String memberInitialization = CncStringUtil.formatResource(
                    "/templates/hj.graph.ItemCollectionInit.template",
                    itemCollectionContext);
            memberInitializations.append(memberInitialization);
        }

        // construct the graph template context
        Map<String, String> graphContext = new HashMap<String, String>(baseContext);
        graphContext.put("MemberFields", memberFields.toString());
        graphContext.put("MemberInitialization", memberInitializations.toString());
        graphContext.put("StepArguments", stepArguments.toString());
        
        // construct the graph file name
        String graphFileName = graphClass + ".hj";
        // generate the content of the graph file
        String graphFileContent = CncStringUtil.formatResource("/templates/hj.graph.template", graphContext);
        
        // write the graph file with the newly generated content
        generateHjDirFile(graphFileName, graphFileContent);
    }

    /**
     *
     * Writes the *.hj file for each tag collection found in the .cnc file
     *
     * Inputs: tagNameToDefinition prescriptionMap stepNameToArguments
     *
     */
    private void generateTagCollection() {
        try {
            Enumeration tagNames = tagNameToDefinition.keys();

            while (tagNames.hasMoreElements()) {
                String tagName = (String) tagNames.nextElement();
                String tagNameCamelized = CncStringUtil.capitalize(tagName);
                ITagType tagType = ((TagDefinition) tagNameToDefinition.get(tagName)).getTagType();
                String hjTagType = getHjTagType(tagType.toString());
                // Each tag collection becomes the capitalized tag name plus "TagCollection.hj",
                // and the class inside uses the same name, so class and file names agree.
                String tagFileName = TranslatorConstants.HJ_SOURCE_DIRECTORY + tagNameCamelized + "TagCollection.hj";
                PrintStream out = new PrintStream(new File(tagFileName));
                printHeader(out);
                out.println("class " + tagNameCamelized + "TagCollection extends java.lang.Object implements TagCollection {");
                out.println("    private final " + graphClass + " g;");
                out.println("    private final String name;");

                // Get list of steps associated with this tag
                ArrayList step_list = (ArrayList) prescriptionMap.getOrDefault(tagName, new ArrayList());

                // Print members of step objects:
                int num_steps = 0;
                for (Iterator it = step_list.iterator(); it.hasNext();) {                
                    String stepName = (String) it.next();
                    String stepClassName = CncStringUtil.capitalize(stepName);
                    out.println("    private final " + stepClassName + " " + stepName + ";");
                    num_steps++;
                }
                out.println();

                // Print TagCollection constructor:
                out.print("    " + tagNameCamelized + "TagCollection ( " + graphClass + " g_");
                for (Iterator it = step_list.iterator(); it.hasNext();) {                
                    String stepName = (String) it.next();
                    String stepClassName = CncStringUtil.capitalize(stepName);
                    out.print(", " + stepClassName + " " + stepName + "_");
                }
                out.println(" ) {");
                out.println("        g = g_;");
                // The runtime name is the capitalized tag name plus "Collection", not the class
                // name.
                out.println("        name = \"" + tagNameCamelized + "Collection\";");

                for (Iterator it = step_list.iterator(); it.hasNext();) {                
                    String stepName = (String) it.next();
                    out.println("        " + stepName + " = " + stepName + "_;");

                }
                out.println("    }");
                out.println();

                // Write the tag collection name method:
                out.println("    public String name ( ) { return name; }");

                // Write the tag collection put method:
                out.println();
                out.println("    public void put ( final Object tagObj ) {");
                // Start by casting the tagObj to the correct type
                out.println("        final " + hjTagType + " tag = (" + hjTagType + ")tagObj;");

                // Format the steps array definition:
                out.println("        final Closure[] steps = new Closure[" + num_steps + "];");

                int curr_step = 0;
                for (Iterator it = step_list.iterator(); it.hasNext();) {
                    out.println();
                    String stepName = (String) it.next();
                    out.println("            steps[" + curr_step + "] = new Closure () {");
                    out
                            .print("                public void createAwaitsList( final TupleCollection awaitsList ) { ");
                    ArrayList arguments = (ArrayList) stepNameToArguments.get(stepName);
                    InputArgument firstInputCollection = null;
                    if (arguments != null) {
                        Iterator iter = arguments.iterator();
                        while (iter.hasNext() && (firstInputCollection == null)) {
                            Argument arg = (Argument) iter.next();
                            if (arg instanceof InputArgument) {
                                firstInputCollection = (InputArgument) arg;
                            }
                        }
                    }
                    // Only input collections are passed, each as the collection followed by its
                    // item collection. This matches the pairwise order of
                    // AwaitsListExtendedSignature. For inputs x and y the call reads
                    // "createAwaitsList ( tag, g.x, g.xItemCollection, g.y, g.yItemCollection,
                    // awaitsList )".
                    out.print(stepName + ".createAwaitsList ( tag");
                    if (arguments != null) {
                        Iterator iter = arguments.iterator();
                        while (iter.hasNext()) {
                            Argument arg = (Argument) iter.next();
                            if (arg instanceof InputArgument) {
                                out.print(", g." + arg.name());
                                out.print(", g." + arg.name() + "ItemCollection");
                            }
                        }
                    }
                    out.println(", awaitsList ); }");

                    // Every argument of the step is passed in the order it was collected: inputs,
                    // outputs and tags alike. fillHjStepSignaturesInContext builds
                    // ComputeCollectionsSignature from the same list in the same order, so both
                    // must keep walking that list for this call to match the generated method.
                    out.print("                public CnCReturnValue compute() { return " + stepName + ".compute ( tag");
                    if (arguments != null) {
                        Iterator iter = arguments.iterator();
                        while (iter.hasNext()) {
                            Argument arg = (Argument) iter.next();
                            if (arg instanceof InputArgument) {
                                out.print(", g." + arg.name());
                            } else {
                                out.print(", g." + arg.name());
                            }
                        }
                    }
                    out.println("); }");

                    out.println("            };");
                    curr_step++;
                }

                // Write the runtime putTag method:
                out.println("        g.runtime.PutTag(tag, this, steps);");
                out.println("    }");
                out.println("}");
                out.close();
                // PrintStream records write errors, such as a full disk, instead of throwing them.
                if (out.checkError()) {
                    throw new IOException(tagFileName + " (write failed)");
                }
            }
        } catch (IOException ie) {
            // As in generateFile, a failure here aborts generation; the message carries the file
            // name.
            throw new RuntimeException("Error creating file " + ie.getMessage(), ie);
        }
    }

    /**
     *
     * Generates the *.sidl files that are used by Babel for communication
     * between the Java and C/C++ or Python code
     */
    private void generateBabelFiles() {
        // Entries accumulate in a fixed order before the whole list goes to BabelHelper: the
        // environment first, then one entry per step, then the item APIs, then the item
        // implementations.
        final List<SidlEntry> sidlEntries = new LinkedList<SidlEntry>();

        System.out.println("info: Generating sidl files...");

        generateEnvironmentSidlFile(sidlEntries);
        generateStepSidlFiles(sidlEntries);
        generateCollectionApiSidlFiles(sidlEntries);
        generateCollectionImplSidlFiles(sidlEntries);

        BabelHelper.generateBabelStubs(this, sidlEntries);
    }

    /**
     * Generates the CnC Environment interface definition.
     * @param sidlEntries List to which the generated sidl entry is added
     */
    private void generateEnvironmentSidlFile(final List<SidlEntry> sidlEntries) {
        Map<String, String> templateContext = new HashMap<String, String>(10);
        // The environment interface is written to fileNameBase + "-env.sidl", and its class is the
        // capitalized base name plus "Environment". The "in " qualifier puts every parameter in
        // SIDL's in mode.
        String envClassName = CncStringUtil.capitalize(fileNameBase) + "Environment";
        templateContext.put("ApplicationName", fileNameBase);
        templateContext.put("ClassName", envClassName);
        fillEnvironmentArguments(templateContext, "in ", "");

        // template content
        String templateContent = CncStringUtil.formatResource(
                "/templates/sidl.Environment.template", templateContext);
        // Fill in the sidl file
        String sidlFileName = fileNameBase + "-env.sidl";
        generateSidlDirFile(sidlFileName, templateContent);

        // add the environment interface to the entry list
        final SidlEntry sidlEntry =
                new SidlEntry(SidlEntryType.ENVIRONMENT, sidlFileName, envClassName, "env");
        sidlEntries.add(sidlEntry);
    }

    /**
     * Writes all the arguments that should be part of the environment interface
     * method calls into the provided context.
     * @param context Map into which arguments lists should be written
     * @param qualifier SIDL qualifier of each and every argument (used in the environment
     *      interface definition).
     * @param path Path to the arguments (if applicable). In the case of filling a
     *      template to create a baseline of the user's environment driver implementation,
     *      the method calls are prepended with this path since the user's environment driver
     *      contains a field for each and every collection referenced in the environment interface.
     */
    public void fillEnvironmentArguments(
            final Map context,
            final String qualifier,
            final String path) {
        StringBuilder onStartSignature = new StringBuilder();
        StringBuilder onStartArguments = new StringBuilder();
        StringBuilder onEndSignature = new StringBuilder();
        StringBuilder onEndArguments = new StringBuilder();
        // Items the environment writes appear as output collections in the start signature; items
        // it reads appear as input collections in the end signature. With qualifier "in " and an
        // empty path, an item x adds "in " + capitalized x + "OutputCollection x" to
        // StartSignature and "x" to StartArguments. With path "myGraphInstance." the argument
        // becomes "myGraphInstance.x".
        for (Iterator i = environmentInteraction.writeList.iterator(); i.hasNext();) {
            Ast arg = (Ast) i.next();

            // The separator goes before every entry except the first, so an empty list leaves both
            // the signature and the argument string empty.
            if (onStartSignature.length() != 0) {
                onStartSignature.append(", ");
            }
            if (onStartArguments.length() != 0) {
                onStartArguments.append(", ");
            }

            if (arg instanceof ItemDefinition) {
                String itemName = ((ItemDefinition) arg).getName().toString();
                String className = CncStringUtil.capitalize(itemName) + "OutputCollection";
                onStartSignature.append(qualifier + className + " " + itemName);
                onStartArguments.append(path + itemName);
            } else if (arg instanceof TagDefinition) {
                // control item, like in steps only write-only
                String tagName = ((TagDefinition) arg).getName().toString();
                TagDefinition tagDefinition = (TagDefinition) tagNameToDefinition.get(tagName);
                String className = getSidlTagCollectionType(tagDefinition.getTagType());
                onStartSignature.append(qualifier + className + " " + tagName);
                onStartArguments.append(path + tagName);
            }
        }
        for (Iterator i = environmentInteraction.readList.iterator(); i.hasNext();) {
            Ast arg = (Ast) i.next();

            if (onEndSignature.length() != 0) {
                onEndSignature.append(", ");
            }
            if (onEndArguments.length() != 0) {
                onEndArguments.append(", ");
            }

            if (arg instanceof ItemDefinition) {
                String itemName = ((ItemDefinition) arg).getName().toString();
                String className = CncStringUtil.capitalize(itemName) + "InputCollection";
                onEndSignature.append(qualifier + className + " " + itemName);
                onEndArguments.append(path + itemName);
            } else if (arg instanceof TagDefinition) {
                String tagName = ((TagDefinition) arg).getName().toString();
                TagDefinition tagDefinition = (TagDefinition) tagNameToDefinition.get(tagName);
                String className = getSidlTagCollectionType(tagDefinition.getTagType());
                onEndSignature.append(qualifier + className + " " + tagName);
                onEndArguments.append(path + tagName);
            }
        }

        context.put("StartSignature", onStartSignature);
        context.put("StartArguments", onStartArguments);
        context.put("EndSignature", onEndSignature);
        context.put("EndArguments", onEndArguments);
    }

    /**
     * Generates all the sidl files required for the step collection interface.
     * @param sidlEntries List to which the generated sidl entries are added
     */
    private void generateStepSidlFiles(final List<SidlEntry> sidlEntries) {
        Enumeration stepNames = stepNameToArguments.keys();
        while (stepNames.hasMoreElements()) {
            final String stepName = (String) stepNames.nextElement();
            final String stepApiName = "Native" + CncStringUtil.capitalize(stepName) + "Step";
            // Each step is resolved to the tag collection that prescribes it. A step that has an
            // execution but no prescription yields null here, and looking up null in a Hashtable
            // throws NullPointerException. Every executed step must therefore also be prescribed.
            final String tagName = resolveStepTagName(stepName);
            final ITagType tagType = ((TagDefinition) tagNameToDefinition.get(tagName)).getTagType();
            final String sidlTagType = getSidlType(tagType);
            StringBuilder readySignature = new StringBuilder();
            StringBuilder computeSignature = new StringBuilder();
            List arguments = (List) stepNameToArguments.get(stepName);
            // Inputs appear in both the awaits-list and compute signatures; outputs and tags
            // appear only in compute. Each entry starts with ", " and a newline because the
            // template places it after the tag parameter. Parameter names put "in", "out" or
            // "ctrl" before the capitalized collection name, matching the HJ signatures.
            for (Iterator i = arguments.iterator(); i.hasNext();) {
                Argument arg = (Argument) i.next();
                String argName = CncStringUtil.capitalize(arg.name());
                if (arg instanceof InputArgument) {
                    String loopSign = ", " + TranslatorConstants.separator + "in " + argName + "InputCollection " + "in" + argName;
                    readySignature.append(loopSign);
                    computeSignature.append(loopSign);
                } else if (arg instanceof OutputArgument) {
                    String loopSign = ", " + TranslatorConstants.separator + "in " + argName + "OutputCollection " + "out" + argName;
                    computeSignature.append(loopSign);
                } else if (arg instanceof TagArgument) {
                    TagDefinition tagDefinition = (TagDefinition) tagNameToDefinition.get(arg.name());
                    String tagCollectionType = getSidlTagCollectionType(tagDefinition.getTagType());
                    String loopSign = ", " + TranslatorConstants.separator + "in " + tagCollectionType + " ctrl" + argName;
                    computeSignature.append(loopSign);
                }
            }

            Map<String, String> stepCollectionContext = new HashMap<String, String>(10);
            stepCollectionContext.put("ApplicationName", fileNameBase);
            stepCollectionContext.put("StepName", stepApiName);
            stepCollectionContext.put("TagType", sidlTagType);
            stepCollectionContext.put("AwaitsListSignature", readySignature.toString());
            stepCollectionContext.put("ComputeCollectionsSignature", computeSignature.toString());

            // generate the content of the Step Collection Api sidl file
            String templateContent =
                    CncStringUtil.formatResource("/templates/sidl.StepCollectionApi.template", stepCollectionContext);

            // Fill in the sidl file
            String sidlFileName = stepName + "-step.sidl";
            generateSidlDirFile(sidlFileName, templateContent);

            // add the step collection interface to the entry list
            final SidlEntry sidlEntry =
                    new SidlEntry(SidlEntryType.STEP_API, sidlFileName, stepApiName, stepName);
            sidlEntries.add(sidlEntry);
        }
    }

    /**
     * Return the name of the CnC tag collection type that corresponds to the tag entries
     * of a given tag collection.
     * @param dataTypeAst Abstract syntax tree component defining the type of tag entries
     *   of the selected tag collection
     *
     * @return Name of the CnC tag collection (which is used as common naming convention
     *   for the tag collection interface and graph class).
     */
    private String getSidlTagCollectionType(final ITagType dataTypeAst) {
        // Only "point" and "string" tags have a SIDL collection type; anything else throws
        // IllegalStateException.
        String dataTypeStr = dataTypeAst.toString();
        if ("point".equals(dataTypeStr)) {
            return "CncPointTagCollection";
        } else if ("string".equals(dataTypeStr)) {
            return "CncStringTagCollection";
        } else {
            throw new IllegalStateException("Unsupported tag type: " + dataTypeStr);
        }
    }

    /**
     * Generates all the sidl files required for the item collection interfaces.
     * @param sidlEntries List to which the generated sidl entries are added
     */
    private void generateCollectionApiSidlFiles(final List<SidlEntry> sidlEntries) {
        Enumeration itemNames = itemNameToDefinition.keys();

        while (itemNames.hasMoreElements()) {
            String itemName = (String) itemNames.nextElement();
            String itemApiName = CncStringUtil.capitalize(itemName);
            ItemDefinition item = (ItemDefinition) itemNameToDefinition.get(itemName);
            assert item != null;
            String sidlTagType = getSidlType(item.getDataTagType());
            String sidlDataType = getSidlType(item.getDataType());
            Map<String, String> itemCollectionContext = new HashMap<String, String>(10);
            itemCollectionContext.put("ApplicationName", fileNameBase);
            itemCollectionContext.put("CollectionName", itemApiName);
            itemCollectionContext.put("TagType", sidlTagType);
            itemCollectionContext.put("DataType", sidlDataType);
            // generate the content of the Item Collection Api sidl file
            String templateContent =
                    CncStringUtil.formatResource("/templates/sidl.ItemCollectionApi.template", itemCollectionContext);
            // Fill in the Item Collection Api sidl source
            String sidlFileName = itemName + "-api.sidl";
            generateSidlDirFile(sidlFileName, templateContent);

            // add the item collection interface to the entry list
            final SidlEntry sidlEntry =
                    new SidlEntry(SidlEntryType.ITEM_COLLECTION_API, sidlFileName, itemApiName, itemName);
            sidlEntries.add(sidlEntry);
        }
    }

    /**
     * Return the SIDL representation of a CnC data type.
     * @param dataTypeAst Abstract syntax tree component defining the CnC data type
     *
     * @return SIDL representation of the selected CnC data type.
     */
    private String getSidlType(final ITagType dataTypeAst) {
        if (isArrayType(dataTypeAst)) {
            String scalarDataType = getArrayScalarType(dataTypeAst);
            int arrayDimension = getArrayDimension(dataTypeAst);
            // Arrays map to SIDL arrays with the same element type and dimension; "double[][]"
            // becomes "array<double, 2>". Scalar types pass through by name.
            return "array<" + scalarDataType + ", " + arrayDimension + ">";
        }
        String dataTypeStr = dataTypeAst.toString();
        if ("point".equals(dataTypeStr)) {
            return "array<int, 1>"; // TODO: check this assumption!!!
        } else {
            return dataTypeStr;
        }
    }

    /**
     * Type conversion function from collection item distribution types to underlying Java data types.
     * @param dataTypeAst Collection item distribution type
     * @return Fully qualified name of the Java class that if capable of processing the input data distribution.
     */
    private String getSidlJavaType(final ITagType dataTypeAst) {
        String tagType = dataTypeAst.toString();
        if ("point".equals(tagType)) {
            return "sidl.Integer.Array1";
        } else if ("string".equals(tagType)) {
            return "java.lang.String";
        } else {
            throw new IllegalStateException("Unsupported tag type: " + tagType);
        }
    }

    /**
     * Generates all the sidl files required for the item collection implementations.
     * @param sidlEntries List to which the generated sidl entries are added
     */
    private void generateCollectionImplSidlFiles(final List<SidlEntry> sidlEntries) {
        Enumeration itemNames = itemNameToDefinition.keys();

        while (itemNames.hasMoreElements()) {
            String itemName = (String) itemNames.nextElement();
            String itemApiName = CncStringUtil.capitalize(itemName);
            String itemClassName = CncStringUtil.capitalize(itemName) + "ItemCollection";
            Map<String, String> itemCollectionContext = new HashMap<String, String>(10);
            itemCollectionContext.put("ApplicationName", fileNameBase);
            itemCollectionContext.put("CollectionName", itemApiName);
            itemCollectionContext.put("CollectionClassName", itemClassName);
            // generate the content of the Item Collection Impl sidl file
            String templateContent =
                    CncStringUtil.formatResource("/templates/sidl.ItemCollectionImpl.template", itemCollectionContext);
            // Fill in the Item Collection Impl sidl source
            String sidlFileName = itemName + "-impl.sidl";
            generateSidlDirFile(sidlFileName, templateContent);

            // add the item collection implementation to the entry list
            final SidlEntry sidlEntry =
                    new SidlEntry(SidlEntryType.ITEM_COLLECTION_IMPL, sidlFileName, itemClassName, itemName);
            sidlEntries.add(sidlEntry);
        }
    }
    
    /**
     * Generates the Main class for the HJ Code.
     */
    private void generateHjMain() {
        // construct the base template context
        Map<String, String> templateContext = new HashMap<String, String>();
        templateContext.put("ApplicationName", fileNameBase);
        templateContext.put("CapitalizedApplicationName", CncStringUtil.capitalize(fileNameBase));
        fillEnvironmentArguments(templateContext, "", "myGraphInstance.");

        // prepare the step instance (multiline string)
        StringBuilder stepInstantiations = new StringBuilder();
        StringBuilder stepArguments = new StringBuilder();
        // This enumerates the same unchanged table as generateGraph, so these step names appear in
        // the same order as the generated graph constructor's parameters. The two loops must keep
        // walking the same keys.
        Enumeration stepNames = stepNameToArguments.keys();
        while (stepNames.hasMoreElements()) {
            String stepName = (String) stepNames.nextElement();
            String capitalizedStepName = CncStringUtil.capitalize(stepName);

            Map<String, String> stepContext = new HashMap<String, String>();
            stepContext.put("StepName", stepName);
            stepContext.put("CapitalizedStepName", capitalizedStepName);
            String stepContent = CncStringUtil.formatResource("/templates/hj.mainStepInstance.template", stepContext);
            stepInstantiations.append(stepContent);
            stepArguments.append(stepName);
            if (stepNames.hasMoreElements()) {
                stepArguments.append(", ");
            }
        }
        
        templateContext.put("StepInstantiations", stepInstantiations.toString());
        templateContext.put("StepArguments", stepArguments.toString());
        
        // construct the main file name
        String mainFileName = fileNameBase + "Main.hj";
        // generate the content of the Main hj file
        String mainFileContent = CncStringUtil.formatResource("/templates/hj.main.template", templateContext);
        // write the main file with the newly generated content
        generateHjDirFile(mainFileName, mainFileContent);
    }

    /**
     * Generates two shell scripts used to compile and run the HJ code
     *
     */
    private void generateCompileAndRunShellScripts() {
        final Map<String, String> fileContext = new HashMap<String, String>();
        fileContext.put("APPLICATION_NAME", fileNameBase);
        fileContext.put("APPLICATION_MAIN", fileNameBase + "Main");
        final Map<String, String> shellScripts = new HashMap<String, String>();
        shellScripts.put("compile.sh", "/templates/sh.compile.template");
        shellScripts.put("run.sh", "/templates/sh.run.template");

        // Both scripts are written into the HJ source directory. APPLICATION_MAIN names the class
        // file produced by generateHjMain, fileNameBase + "Main".
        for (Map.Entry<String, String> loopEntry : shellScripts.entrySet()) {
            // the script file name
            String scriptFileName = loopEntry.getKey();
            // load the script template
            String scriptContent = CncStringUtil.getResourceContents(loopEntry.getValue());
            // replace the placeholders in the script template
            for (Iterator keyIterator = fileContext.keySet().iterator(); keyIterator.hasNext();) {
                Object loopKey = keyIterator.next();
                String loopKeyStr = loopKey.toString(), loopValue = fileContext.get(loopKey).toString();
                // String.replace substitutes every literal occurrence at once and does not treat
                // the key as a regular expression. Neither key is a substring of the other, so the
                // order of replacement does not matter.
                while (scriptContent.contains(loopKeyStr)) {
                    scriptContent = scriptContent.replace(loopKeyStr, loopValue);
                }
            }
            generateHjDirFile(scriptFileName, scriptContent);
        }
    }

    /**
     * Generates the current user code, technically in the form of Python scripts
     * that are provided as templates and are the basis of the user's application
     * implementation.
     */
    private void generateUserTemplates() {
        // create the user source directory (only if they do not already exist)
        new File(TranslatorConstants.USER_SOURCE_DIRECTORY).mkdirs();

        // establish the user base file name
        String fileName = "user" + CncStringUtil.capitalize(fileNameBase) + "App.py.template";

        final Map<String, String> fileContext = new HashMap<String, String>();
        // With no qualifier and no path, the environment signatures list bare collection names.
        fillEnvironmentArguments(fileContext, "", "");

        // generate the content of the user main template
        String fileContent = CncStringUtil.formatResource(
                "/templates/python.UserMain.template",
                fileContext);

        // write the user main template with the newly generated content
        generateUserDirFile(fileName, fileContent);

        Enumeration stepNames = stepNameToArguments.keys();
        while (stepNames.hasMoreElements()) {
            String stepName = (String) stepNames.nextElement();
            String capitalizedStepName = CncStringUtil.capitalize(stepName);

            StringBuilder readySignature = new StringBuilder();
            StringBuilder computeSignature = new StringBuilder();
            List arguments = (List) stepNameToArguments.get(stepName);
            // Python parameter names use the same "in", "out" and "ctrl" prefixes as the SIDL and
            // HJ signatures, but carry no types.
            for (Iterator i = arguments.iterator(); i.hasNext();) {
                Argument arg = (Argument) i.next();
                String argName = CncStringUtil.capitalize(arg.name());
                if (arg instanceof InputArgument) {
                    String loopSign = ", in" + argName;
                    readySignature.append(loopSign);
                    computeSignature.append(loopSign);
                } else if (arg instanceof OutputArgument) {
                    String loopSign = ", out" + argName;
                    computeSignature.append(loopSign);
                } else if (arg instanceof TagArgument) {
                    String loopSign = ", ctrl" + argName;
                    computeSignature.append(loopSign);
                }
            }

            Map<String, String> stepCollectionContext = new HashMap<String, String>(10);
            stepCollectionContext.put("CapitalizedStepName", capitalizedStepName);
            stepCollectionContext.put("AwaitsListCollections", readySignature.toString());
            stepCollectionContext.put("ComputeCollections", computeSignature.toString());

            // generate the content of the user step template
            String templateContent =
                    CncStringUtil.formatResource("/templates/python.UserStep.template", stepCollectionContext);
            // write the user step template
            String stepFileName = "user" + capitalizedStepName + "Step.py.template";
            generateUserDirFile(stepFileName, templateContent);
        }
    }

    /**
     * Generates the executor Python class.
     */
    private void generatePythonExecutorClass() {
        StringBuilder stepImportsBuilder = new StringBuilder();
        StringBuilder stepLogicBuilder = new StringBuilder();
        StringBuilder stepFunctionBuilder = new StringBuilder();

        boolean stepFound = false;
        Enumeration stepNames = stepNameToArguments.keys();
        while (stepNames.hasMoreElements()) {
            String stepName = (String) stepNames.nextElement();
            // generate step class name from step collection name
            String stepClassName = CncStringUtil.capitalize(stepName) + "Step";

            Map templateContext = new HashMap();
            templateContext.put("ApplicationName", fileNameBase);
            templateContext.put("ClassName", stepClassName);
            templateContext.put("ModuleName", "user" + stepClassName);
            String importString = CncStringUtil.formatResource("/templates/python.executorStepImport.template", templateContext);
            stepImportsBuilder.append(importString);

            // generate the string that establishes the step logic
            // pick the first template if no step has already been picked
            String logicString;
            // The first step opens the dispatch with the "if" template, and every later step
            // continues it with "elif".
            if (stepFound) {
                logicString = CncStringUtil.formatResource("/templates/python.executorStepLogicElif.template", templateContext);
            } else {
                logicString = CncStringUtil.formatResource("/templates/python.executorStepLogicIf.template", templateContext);
            }
            stepLogicBuilder.append(logicString);
            stepFound = true;
        }
        // The "else" template closes the dispatch only when at least one step exists; with no
        // steps, StepLogic stays empty.
        if (stepFound) {
            // we need to explicitly close the step logic statement
            String logicString = CncStringUtil.getResourceContents("/templates/python.executorStepLogicElse.template");
            stepLogicBuilder.append(logicString);
        }

        // This is a second pass over the same keys, so step functions come out in the same order
        // as the imports and dispatch branches.
        stepNames = stepNameToArguments.keys();
        while (stepNames.hasMoreElements()) {
            String stepName = (String) stepNames.nextElement();
            // generate step class name from step collection name
            String stepClassName = CncStringUtil.capitalize(stepName) + "Step";

            Map templateContext = new HashMap();
            templateContext.put("ApplicationName", fileNameBase);
            templateContext.put("ModuleName", "user" + stepClassName);
            templateContext.put("ClassName", stepClassName);
            fillHjStepSignaturesInContext(stepName, templateContext);
            
            // generate the collection definitions and synchronizations from the step arguments
            StringBuilder defnBuilder = new StringBuilder();
            StringBuilder syncBuilder = new StringBuilder();
            List loopStepArguments = (List) stepNameToArguments.get(stepName);
            for (Iterator i = loopStepArguments.iterator(); i.hasNext();) {
                Argument arg = (Argument) i.next();
                String collectionName = CncStringUtil.capitalize(arg.name());
                Map itemContext = new HashMap();
                if (arg instanceof InputArgument) {
                    String argName = "in" + collectionName;
                    itemContext.put("CollectionName", argName);
                    String defnString = CncStringUtil.formatResource("/templates/python.executorInputItemCollectionDefinition.template", itemContext);
                    defnBuilder.append(defnString);
                } else if (arg instanceof OutputArgument) {
                    String argName = "out" + collectionName;
                    itemContext.put("CollectionName", argName);
                    String defnString = CncStringUtil.formatResource("/templates/python.executorOutputItemCollectionDefinition.template", itemContext);
                    defnBuilder.append(defnString);
                    String syncString = CncStringUtil.formatResource("/templates/python.executorOutputCollectionSynchronization.template", itemContext);
                    syncBuilder.append(syncString);
                } else if (arg instanceof TagArgument) {
                    String argName = "ctrl" + collectionName;
                    itemContext.put("CollectionName", argName);
                    String defnString = CncStringUtil.formatResource("/templates/python.executorOutputTagCollectionDefinition.template", itemContext);
                    defnBuilder.append(defnString);
                    String syncString = CncStringUtil.formatResource("/templates/python.executorOutputCollectionSynchronization.template", itemContext);
                    syncBuilder.append(syncString);
                }
            }
            // add member logic to the step context
            templateContext.put("CollectionDefinitions", defnBuilder.toString());
            templateContext.put("OutputCollectionSynchronization", syncBuilder.toString());
            
            String functionString = CncStringUtil.formatResource("/templates/python.executorStepFunction.template", templateContext);
            stepFunctionBuilder.append(functionString);
        }

        Map templateContext = new HashMap(10);
        templateContext.put("ApplicationName", fileNameBase);
        templateContext.put("StepImports", stepImportsBuilder.toString());
        templateContext.put("StepFunctions", stepFunctionBuilder.toString());
        templateContext.put("StepLogic", stepLogicBuilder.toString());

        String cncExecContent = CncStringUtil.formatResource("/templates/python.cncexecutor.template", templateContext);

        // The file goes into a subdirectory named after fileNameBase under the Python source
        // directory. generateFile does not create that subdirectory, so it must already exist.
        String fileName = fileNameBase + File.separator + "cncexecutor.py";
        generatePyDirFile(fileName, cncExecContent);
    }

    /**
     * Generates a hj source file in the directory {@link TranslatorConstants#HJ_SOURCE_DIRECTORY}.
     *
     * @param fileName Name of the file to write in the hj source directory.
     * @param fileContent Content of the hj file
     */
    private void generateHjDirFile(final String fileName, final String fileContent) {
        generateFile(TranslatorConstants.HJ_SOURCE_DIRECTORY + fileName, fileContent);
    }

    /**
     * Generates a python file in the directory {@link TranslatorConstants#PYTHON_SOURCE_DIRECTORY}.
     *
     * @param fileName Name of the file to write in the python source directory.
     * @param fileContent Content of the python file
     */
    private void generatePyDirFile(final String fileName, final String fileContent) {
        generateFile(TranslatorConstants.PYTHON_SOURCE_DIRECTORY + fileName, fileContent);
    }

    /**
     * Generates a SIDL file in the directory {@link TranslatorConstants#SIDL_SOURCE_DIRECTORY}.
     *
     * @param fileName Name of the file to write in the sidl source directory.
     * @param fileContent Content of the sidl file
     */
    private void generateSidlDirFile(final String fileName, final String fileContent) {
        generateFile(TranslatorConstants.SIDL_SOURCE_DIRECTORY + fileName, fileContent);
    }

    /**
     * Generates a file in the directory {@link TranslatorConstants#USER_SOURCE_DIRECTORY}.
     *
     * @param fileName Name of the file to write in the user source directory.
     * @param fileContent Content of the template file
     */
    private void generateUserDirFile(final String fileName, final String fileContent) {
        generateFile(TranslatorConstants.USER_SOURCE_DIRECTORY + fileName, fileContent);
    }

    /**
     * Generates a file with the provided content.
     *
     * @param fileName Name of the target file to generate.
     * @param fileContent Content of the target file.
     */
    private void generateFile(final String fileName, final String fileContent) {
        try {
            // Opening the file truncates any existing one. PrintStream records errors during
            // writing internally instead of throwing them, so they are checked after closing.
            PrintStream out = new PrintStream(new File(fileName));
            out.println(fileContent);
            out.flush();
            out.close();
            if (out.checkError()) {
                throw new IOException("write failed");
            }
        } catch (Exception ex) {
            // A failure here aborts generation, and the message carries the file name.
            throw new RuntimeException("Error creating file " + fileName, ex);
        }
    }

    /**
     * Fills in the step collection implementation classes, which are used through Babel.
     */
    private void generateWrapperStepStubs() {
        Enumeration stepNames = stepNameToArguments.keys();
        while (stepNames.hasMoreElements()) {
            String stepName = (String) stepNames.nextElement();
            String stepNameCamelized = CncStringUtil.capitalize(stepName);
            // Same precondition as in generateStepSidlFiles: the step must be prescribed by some
            // tag collection, or the null tag name makes the Hashtable lookup throw.
            String tagName = resolveStepTagName(stepName);
            final ITagType tagType = ((TagDefinition) tagNameToDefinition.get(tagName)).getTagType();
            final String hjTagType = getHjTagType(tagType.toString());
            final String sidlJavaTagType = getSidlJavaType(tagType);
            // construct the base template context
            Map<String, String> stepContext = new HashMap<String, String>(10);
            stepContext.put("ApplicationName", fileNameBase);
            stepContext.put("SourceFile", fileName);
            stepContext.put("StepName", stepNameCamelized);
            stepContext.put("TagType", tagType.toString());
            stepContext.put("HjTagType", hjTagType);
            stepContext.put("SidlTagType", sidlJavaTagType);
            // fill in the step signatures
            fillHjStepSignaturesInContext(stepName, stepContext);
            
            // fill in the getHjItemCollectionFromName method
            StringBuilder itemCollBody = new StringBuilder();
            List arguments = (List) stepNameToArguments.get(stepName);
            for (Iterator i = arguments.iterator(); i.hasNext();) {
                Argument arg = (Argument) i.next();
                String collectionName = CncStringUtil.capitalize(arg.name());
                
                // Only input collections get an entry, mapping each "in"-prefixed argument to its
                // ItemCollection.
                if (arg instanceof InputArgument) {
                    String argName = "in" + collectionName;
                    String itemName = collectionName + "ItemCollection";
                    
                    Map<String, String> getCollectionContext = new HashMap<String, String>();
                    getCollectionContext.put("ItemCollectionArg", argName);
                    getCollectionContext.put("ItemCollectionName", itemName);
                    String loopTemplateContent =
                            CncStringUtil.formatResource("/templates/hj.getItemCollectionIf.template", getCollectionContext);
                    itemCollBody.append(loopTemplateContent);
                }
            }
            stepContext.put("GetItemCollectionFromNameBody", itemCollBody.toString());

            // generate the content of the step implementation hj file
            String templateContent =
                    CncStringUtil.formatResource("/templates/hj.StepImpl.template", stepContext);
            // write the step implementation hj source
            generateHjDirFile(stepNameCamelized + ".hj", templateContent);
        }
    }

    /**
     * Fills the provided context with the required rendered code snippets (comma-delimited list of variables and types)
     * while using an equivalent variables to jump from the context as generated by {@link #generateWrapperStepStubs() }
     * to the generated context in a Python executor template.
     *
     * @param stepName Name of the step collection for which the routine signatures are required.
     * @param context Context into which the final routine signatures should be placed.
     */
    public void fillHjStepSignaturesInContext(final String stepName, final Map context) {
        StringBuilder readySignature = new StringBuilder();
        StringBuilder readyExtendedSignature = new StringBuilder();
        StringBuilder readyItemCollectionsSignature = new StringBuilder();
        StringBuilder readyList = new StringBuilder();
        StringBuilder readyExtendedList = new StringBuilder();
        StringBuilder computeSignature = new StringBuilder();
        StringBuilder computeList = new StringBuilder();
        StringBuilder inSyncBuilder = new StringBuilder();
        StringBuilder outSyncBuilder = new StringBuilder();
        List arguments = (List) stepNameToArguments.get(stepName);
        // The order of this list fixes the parameter order of every signature and call list built
        // here.
        for (Iterator i = arguments.iterator(); i.hasNext();) {
            Argument arg = (Argument) i.next();
            final String collectionName = CncStringUtil.capitalize(arg.name());
            // A fresh context per argument keeps one argument's CollectionName from carrying into
            // the next template.
            Map itemContext = new HashMap();
            if (arg instanceof InputArgument) {
                // handle input argument
                final String argName = "in" + collectionName;
                itemContext.put("CollectionName", argName);

                String loopSign = ", " + TranslatorConstants.separator + "final " + collectionName + "InputCollection " + argName;
                String loopList = ", " + argName;
                readySignature.append(loopSign);
                readyList.append(loopList);
                computeSignature.append(loopSign);
                computeList.append(loopList);

                // handle extended arguments that have an associated item collection
                String loopExtended = ", " + TranslatorConstants.separator + "final ItemCollection " + argName + "ItemCollection";
                // Each input contributes its typed collection parameter, immediately followed by
                // its ItemCollection parameter, so the extended signature interleaves the two. The
                // createAwaitsList call written in generateTagCollection passes them in the same
                // pairs.
                readyExtendedSignature.append(loopSign).append(loopExtended);
                readyItemCollectionsSignature.append(loopExtended);
                readyExtendedList.append(", " + argName + "ItemCollection");

                // handle the input synchronization blocks
                String syncString = CncStringUtil.formatResource("/templates/python.StepPatternInputItemCollection.template", itemContext);
                inSyncBuilder.append(syncString);
            } else if (arg instanceof OutputArgument) {
                // handle output item collections
                final String argName = "out" + collectionName;
                itemContext.put("CollectionName", argName);
                String loopSign = ", " + TranslatorConstants.separator + "final " + collectionName + "OutputCollection " + argName;
                String loopList = ", " + argName;
                computeSignature.append(loopSign);
                computeList.append(loopList);
                // handle the output synchronization blocks
                String syncString = CncStringUtil.formatResource("/templates/python.StepPatternOutputItemCollection.template", itemContext);
                outSyncBuilder.append(syncString);
            } else if (arg instanceof TagArgument) {
                // handle tag collections
                final String argName = "ctrl" + collectionName;
                itemContext.put("CollectionName", argName);
                TagDefinition tagDefinition = (TagDefinition) tagNameToDefinition.get(arg.name());
                String cncTagClassName = getSidlTagCollectionType(tagDefinition.getTagType());
                String loopSign = ", " + TranslatorConstants.separator + "final " + cncTagClassName + " " + argName;
                String loopList = ", " + argName;
                computeSignature.append(loopSign);
                computeList.append(loopList);

                // handle the output synchronization blocks
                String syncString = CncStringUtil.formatResource("/templates/python.StepPatternOutputTagCollection.template", itemContext);
                outSyncBuilder.append(syncString);
            }
        }
        context.put("AwaitsListSignature", readySignature.toString());
        context.put("AwaitsListList", readyList.toString());
        context.put("AwaitsListExtendedSignature", readyExtendedSignature.toString());
        context.put("AwaitsExtendedList", readyExtendedList.toString());
        context.put("AwaitsItemCollectionList", readyItemCollectionsSignature.toString());
        context.put("ComputeCollectionsSignature", computeSignature.toString());
        context.put("ComputeCollectionsList", computeList.toString());
        context.put("InputSynchronization", inSyncBuilder.toString());
        context.put("OutputSynchronization", outSyncBuilder.toString());
    }

    /**
     * Same accepted tag types as getSidlTagCollectionType; only "string" changes spelling for HJ.
     */
    private String getHjTagType(String tagType) {
        if ("point".equals(tagType)) {
            return "point";
        } else if ("string".equals(tagType)) {
            return "String";
        } else {
            throw new IllegalStateException("Unsupported tag type: " + tagType);
        }
    }

    /**
     * Search prescriptionMap and return the key that matches the step_name.
     */
    String resolveStepTagName(String step_name) {
        // loop over prescription map
        for (Iterator it = prescriptionMap.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            ArrayList l = (ArrayList) entry.getValue();
            for (Iterator arrayIt = l.iterator(); arrayIt.hasNext();) {
                String arrayEntry = (String) arrayIt.next();
                // This is an exact, case-sensitive match. When several tags prescribe the same
                // step, the first one in the Hashtable's iteration order is returned.
                if (arrayEntry.compareTo(step_name) == 0) {
                    return (String) entry.getKey();
                }
            }
        }
        // The miss is only reported on standard output; callers pass the null straight to a
        // Hashtable lookup.
        System.out.println("error key " + step_name + " not found");
        return null;
    }

    /*
     * Output the auto-generated file notice, the package declaration (if set)
     * and the standard imports.
     */
    void printHeader(PrintStream out) {
        out.println();
        out.println("   // ***** AUTO-GENERATED FILE FROM " + fileName + ", DO NOT MODIFY!  *****//");
        out.println();
        if (isPackageSet()) {
            out.println("package " + packageNames + ";");
        }
        out.println("//Standard imports://");
        out.println("import CnCHJ.api.*;");
        out.println("import CnCHJ.runtime.*;");
        out.println("import java.util.Collection;");
        out.println();
    }

    /*
     * Supplementary class for the purpose of storing and processing information
     * about step arguments.  All arguments have a name and inherit from this
     * class. 
     */
    private class Argument {

        /**
         * Every loop over an argument list tells the three kinds apart by instanceof on
         * InputArgument, OutputArgument and TagArgument. An argument of any other subclass would
         * be passed over by all of them.
         */
        String name;

        public Argument(String name) {
            this.name = name;
        }

        public String name() {
            return name;
        }
    }

    /*
     * Supplementary class for the purpose of storing and processing information
     * about step arguments.  All arguments that carry a tag type inherit from
     * this class.
     */
    private class TaggedArgument extends Argument {

        String tagTypeName;

        public TaggedArgument(String name, String tagTypeName) {
            super(name);
            this.tagTypeName = tagTypeName;
        }

        public String mapsFrom() {
            return tagTypeName;
        }
    }

    /*
     * Supplementary class for the purpose of storing and processing information
     * about step arguments.  All mapped arguments inherit from this class.
     */
    private class MappingArgument extends TaggedArgument {

        String dataTypeName;

        public MappingArgument(String name, String tagTypeName, String dataTypeName) {
            super(name, tagTypeName);
            this.dataTypeName = dataTypeName;
        }

        public String mapsTo() {
            return dataTypeName;
        }
    }

    /*
     * Supplementary class for the purpose of storing and processing information
     * about step arguments.  All input item collections that are passed into
     * the steps are of this type.
     */
    private class InputArgument extends MappingArgument {

        public InputArgument(String name, String tagTypeName, String dataTypeName) {
            super(name, tagTypeName, dataTypeName);
        }
    }

    /*
     * Supplementary class for the purpose of storing and processing information
     * about step arguments.  All output item collections that are passed into
     * the steps are of this type.
     */
    private class OutputArgument extends MappingArgument {

        public OutputArgument(String name, String tagTypeName, String dataTypeName) {
            super(name, tagTypeName, dataTypeName);
        }
    }

    /*
     * Supplementary class for the purpose of storing and processing information
     * about step arguments.  All tag collections that are passed into
     * the steps are of this type.
     */
    private class TagArgument extends TaggedArgument {

        public TagArgument(String name, String tagTypeName) {
            super(name, tagTypeName);
        }
    }

    public void checkAllowedName(
            final String name) {
        // Lower-casing makes the check case-insensitive: "Out" matches "out".
        if (keywords.contains(name.toLowerCase())) {
            throw new RuntimeException("Illegal collection name: \""
                    + name + "\"");
        }
    }
}
