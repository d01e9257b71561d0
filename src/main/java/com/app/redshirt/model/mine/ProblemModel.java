/*
 * Holds a list of ProblemTab and a list of ProblemTitle that are set and read independently.
 */
package com.app.redshirt.model.mine;

import java.util.List;

public class ProblemModel {
    /**
     * These fields are package-private, and the getters return the stored lists themselves, so
     * callers share them and can change them.
     */
    List<ProblemTab> oneClassCommands;
    List<ProblemTitle> problemListCommands;

    public List<ProblemTab> getOneClassCommands() {
        return oneClassCommands;
    }

    public List<ProblemTitle> getProblemListCommands() {
        return problemListCommands;
    }

    public void setOneClassCommands(List<ProblemTab> oneClassCommands) {
        this.oneClassCommands = oneClassCommands;
    }

    public void setProblemListCommands(List<ProblemTitle> problemListCommands) {
        this.problemListCommands = problemListCommands;
    }
}
