SELECT categoryid, name, COUNT(*), 'vmo_configelement' FROM vmo_configelement GROUP BY categoryid, name HAVING COUNT(*) > 1
UNION ALL SELECT parentcategoryid, name, COUNT(*), 'vmo_configelementcategory' FROM vmo_configelementcategory GROUP BY parentcategoryid, name HAVING COUNT(*) > 1
UNION ALL SELECT scriptmodulecategoryid, name, COUNT(*), 'vmo_scriptmodule' FROM vmo_scriptmodule GROUP BY scriptmodulecategoryid, name HAVING COUNT(*) > 1
UNION ALL SELECT CAST(NULL AS VARCHAR(255)), name, COUNT(*), 'vmo_package' FROM vmo_package GROUP BY name HAVING COUNT(*) > 1
UNION ALL SELECT categoryid, name, COUNT(*), 'vmo_resourceelement' FROM vmo_resourceelement GROUP BY categoryid, name HAVING COUNT(*) > 1
UNION ALL SELECT CAST(NULL AS VARCHAR(255)), name, COUNT(*), 'vmo_scriptmodulecategory' FROM vmo_scriptmodulecategory GROUP BY name HAVING COUNT(*) > 1
UNION ALL SELECT elementid, CAST(NULL AS VARCHAR(255)), COUNT(*), 'vmo_resourceelementcontent' FROM vmo_resourceelementcontent GROUP BY elementid HAVING COUNT(*) > 1
UNION ALL SELECT scriptmoduleid, CAST(NULL AS VARCHAR(255)), COUNT(*), 'vmo_scriptmodulecontent' FROM vmo_scriptmodulecontent GROUP BY scriptmoduleid HAVING COUNT(*) > 1
UNION ALL SELECT workflowid, CAST(NULL AS VARCHAR(255)), COUNT(*), 'vmo_workflowcontent' FROM vmo_workflowcontent GROUP BY workflowid HAVING COUNT(*) > 1
UNION ALL SELECT elementid, CAST(NULL AS VARCHAR(255)), COUNT(*), 'vmo_configelementcontent' FROM vmo_configelementcontent GROUP BY elementid HAVING COUNT(*) > 1
UNION ALL SELECT packageid, CAST(NULL AS VARCHAR(255)), COUNT(*), 'vmo_packagecontent' FROM vmo_packagecontent GROUP BY packageid HAVING COUNT(*) > 1
UNION ALL SELECT policyid, CAST(NULL AS VARCHAR(255)), COUNT(*), 'vmo_policycontent' FROM vmo_policycontent GROUP BY policyid HAVING COUNT(*) > 1
UNION ALL SELECT dunesobjectid, version, COUNT(*), 'vmo_versionhistorycontent' FROM vmo_versionhistorycontent GROUP BY dunesobjectid, version HAVING COUNT(*) > 1
