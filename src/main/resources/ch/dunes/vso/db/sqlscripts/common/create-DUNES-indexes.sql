CREATE INDEX vmo_configelement_name_idx ON vmo_configelement (categoryid, name);
CREATE INDEX vmo_configelementcat_name_idx ON vmo_configelementcategory (parentcategoryid, name);
CREATE INDEX vmo_scriptmodule_name_idx ON vmo_scriptmodule (scriptmodulecategoryid, name);
CREATE INDEX vmo_resourceelement_name_idx ON vmo_resourceelement (categoryid, name);
CREATE INDEX vmo_versionhistory_object_idx ON vmo_versionhistorycontent (dunesobjectid, version);
