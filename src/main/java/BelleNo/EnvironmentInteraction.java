/*
 * Collects the syntax tree nodes an interaction reads and writes, in two separate lists.
 */
package BelleNo;

import BelleNo.Ast.Ast;

import java.util.LinkedList;
import java.util.List;

public class EnvironmentInteraction {
    
    public final List<Ast> readList = new LinkedList<Ast>();
    public final List<Ast> writeList = new LinkedList<Ast>();

}
