package com.melraren.api.data.request;

/**
 * Body of the default-branch update: the branch code to make default, or an empty identifier to
 * clear it.
 */
public class DefaultBranchRequest {

  private String identifier;

  public String getIdentifier() {
    return identifier;
  }

  public void setIdentifier(String identifier) {
    this.identifier = identifier;
  }
}
