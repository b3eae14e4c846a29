/*
 * Carries, beside the usual message or cause, three separate problem lists that a verifier fills
 * while building the exception, and callers read them back after catching it. Each list is created
 * only when its first problem is added.
 */
package com.ibm.hwmca.fw.service.managedsystem;

import com.ibm.hwmca.fw.pa.problem.Problem;

import java.util.ArrayList;
import java.util.List;

/**
 * This <code>VerifyException</code> carries with it the related, unrelated and
 * duplicate problem data found during verification.
 * 
 */
public class VerifyException extends ServiceableElementException {
	
    /**
     * PD-compliant related problem objects
     */
    private List relatedProblems = null;
    
    /**
     * PD-compliant duplicateProblem objects
     */
    private List duplicateProblems = null;

    /**
     * PD-compliant unrelatedProblem objects
     */
    private List unrelatedProblems = null;
    
	public VerifyException() {
		super("default VerifyException");
	}

	public VerifyException(String msg) {
		super(msg);
	}
	
	public VerifyException(Throwable e) {
		super(e);
	}
    
    /**
     * Creates the list on the first add, so an exception with no related problems keeps the field
     * null; duplicates are kept, in call order.
     */
    public void addRelatedProblem( Problem p ) {
        if ( relatedProblems == null ) {
            relatedProblems = new ArrayList();
        }
        relatedProblems.add( p );
    }

    /**
     * Returns the live list, or null if nothing was added; the unrelated and duplicate getters
     * behave the same, so callers must check for null.
     */
    public List getRelatedProblems() {
        return relatedProblems;
    }
    
    public void addUnrelatedProblem( Problem p ) {
        if ( unrelatedProblems == null ) {
            unrelatedProblems = new ArrayList();
        }
        unrelatedProblems.add( p );
    }
    
    public List getUnrelatedProblems( ) {
        return unrelatedProblems;
    }
    
    public void addDuplicateProblem( Problem p ) {
        if ( this.duplicateProblems == null ) {
            this.duplicateProblems = new ArrayList();
        }
        this.duplicateProblems.add( p );
    }
    
    public List getDuplicateProblems( ) {
        return this.duplicateProblems;
    }
}
